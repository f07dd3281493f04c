// Stand-in for the ad SDK, which no registry here serves: the callback a finished load reaches.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists in this stub; the SDK's AdListener also has failure, open and close
 * callbacks.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
