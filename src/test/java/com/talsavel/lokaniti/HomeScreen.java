/*
 * Stands in for the home screen. The shadow records the RemoteViews a provider pushes through
 * updateAppWidget, and update() broadcasts a widget update to the app, runs the main looper so the
 * provider handles it, then inflates whatever was pushed.
 */
package com.talsavel.lokaniti;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.robolectric.Shadows.shadowOf;

/** The home screen's part: keeps the RemoteViews a provider pushes and shows them in a view. */
@Implements(AppWidgetManager.class)
public class HomeScreen extends ShadowAppWidgetManager {
	/**
	 * Static so that update() can read what the shadow instance stored; it is cleared before each
	 * update.
	 */
	static RemoteViews pushed;

	/**
	 * Only the ComponentName overload is recorded here; a push by widget id goes to the inherited
	 * shadow and leaves pushed null.
	 */
	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		pushed = views;
	}

	/** Sends APPWIDGET_UPDATE for one widget and returns what the widget then shows. */
	static View update(Context context) {
		pushed = null;
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setPackage(context.getPackageName())
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// If nothing was pushed, pushed is null and this throws NullPointerException.
		return pushed.apply(context, new FrameLayout(context));
	}
}
