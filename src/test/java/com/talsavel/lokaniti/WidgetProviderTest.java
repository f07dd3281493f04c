/*
 * Checks a widget update through the HomeScreen shadow. The pushed views must hold a 250 dp wide
 * verse bitmap drawn as five separate lines and a 30 dp button bitmap with one line, and clicking
 * the button must open MainActivity at the verse the widget showed.
 */
package com.talsavel.lokaniti;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.class)
public class WidgetProviderTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Bitmap shown(View widget, int id, int heightDp) {
		// The widget's ImageViews show bitmaps, so the drawing is read back from their
		// BitmapDrawables.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
		assertEquals((int) WidgetUtils.convertDpToPixel(250, app), bitmap.getWidth());
		assertEquals((int) WidgetUtils.convertDpToPixel(heightDp, app), bitmap.getHeight());
		return bitmap;
	}

	/** Counts the rows of the bitmap that hold drawn pixels, in separate runs: one run per line of text. */
	private static int drawnLines(Bitmap bitmap) {
		int lines = 0;
		boolean inLine = false;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			boolean drawn = false;
			for (int x = 0; x < bitmap.getWidth() && !drawn; x++) drawn = bitmap.getPixel(x, y) != 0;
			if (drawn && !inLine) lines++;
			inLine = drawn;
		}
		return lines;
	}

	@Test
	public void updateDrawsAVerseThatOpensInTheApp() {
		View widget = HomeScreen.update(app);
		// The fitting pass must have settled on a font size above 1.
		assertTrue(WidgetUtils.best_fSize > 1);
		assertEquals(5, drawnLines(shown(widget, R.id.descImg, 110)));
		assertEquals(1, drawnLines(shown(widget, R.id.details_button, 30)));

		widget.findViewById(R.id.details_button).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		// A missing extra gives -1, which would make the check below look for "Verse 0" and fail.
		int index = open.getIntExtra("index", -1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		// The extra is zero-based, so the shown verse number is index + 1.
		assertTrue(main.myVerse.getText().toString().startsWith("Verse " + (index + 1) + "\n"));
	}
}
