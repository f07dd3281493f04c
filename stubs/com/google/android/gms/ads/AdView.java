// Stand-in for the ad SDK, which no registry here serves: a plain View with no ad content. A load
// completes on the main thread after loadAd returns, then tells the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	/**
	 * The attributes go only to View in this stub; the SDK's AdView reads its ad size and unit id
	 * from them.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The request is ignored and onAdLoaded always fires; the SDK loads over the network, can
	 * report a failure instead, and throws if the size or unit id is unset.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) listener.onAdLoaded();
			}
		});
	}

	/**
	 * pause, resume and destroy do nothing in this stub.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
