package com.talsavel.lokaniti;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
