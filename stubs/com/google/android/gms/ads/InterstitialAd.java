// Stand-in for the ad SDK, which no registry here serves: no ad content, network or key. A load
// completes on the main thread after loadAd returns; show() only writes a log line.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	/**
	 * The context and unit id are ignored in this stub.
	 */
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The load always succeeds here; the SDK can fail and report it through the listener.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null) listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		// Only a log line is written; the SDK opens a full-screen ad.
		Log.i("InterstitialAd", "show");
	}
}
