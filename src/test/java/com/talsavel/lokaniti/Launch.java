/*
 * Produces images to look at by running the app once in Robolectric.
 */
package com.talsavel.lokaniti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

/**
 * The start: opens the app as the launcher does (with -Dindex=N, as the widget does), prints the
 * screen's text and writes target/main.png, then updates the widget as a home screen does and
 * writes target/widget.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		String index = System.getProperty("index");
		// A non-empty property must parse as an int, or parseInt throws NumberFormatException; an
		// absent or empty one opens the default verse.
		if (index != null && !index.isEmpty()) intent.putExtra("index", Integer.parseInt(index));
		Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Runs the posted work, such as the stub ad loads, before the screen is read and drawn.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println(((TextView) main.findViewById(R.id.verse_desp)).getText());
		save(main.getWindow().getDecorView(), "target/main.png");

		View widget = HomeScreen.update(context);
		// Inflated RemoteViews have no size until measured and laid out, and createBitmap rejects
		// a width or height of zero, so the widget is given an exact minimum-width by
		// minimum-height-plus-30 dp box.
		int width = (int) WidgetUtils.convertDpToPixel(WidgetUtils.widget_minW, context);
		int height = (int) WidgetUtils.convertDpToPixel(WidgetUtils.widget_minH + 30, context);
		widget.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		widget.layout(0, 0, width, height);
		save(widget, "target/widget.png");
		System.out.println("wrote target/main.png and target/widget.png");
	}

	/**
	 * The file path is relative to the working directory, and its folder must already exist or
	 * FileOutputStream throws.
	 */
	private static void save(View view, String file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
