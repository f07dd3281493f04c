/*
 * Keeps one Typeface per asset path in a static table that every caller shares; get fills the
 * table lazily from the calling context's assets and returns the stored instance from then on.
 */
package com.talsavel.lokaniti;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each asset font once and hands the same Typeface out again for later calls with that name.
 */
public class Typefaces {
	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	public static Typeface get(Context context, String assetPath) {
		// The check and the put run under one lock, so two threads asking for a new path at once
		// still build one Typeface.
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				cache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
			}
			return cache.get(assetPath);
		}
	}
}
