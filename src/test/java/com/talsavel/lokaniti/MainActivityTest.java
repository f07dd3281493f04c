/*
 * Starts MainActivity from the package's launcher intent, sometimes with an index extra, and
 * checks the verse it shows, its colours and font, paging with the arrow buttons in both
 * directions, and sharing the verse as a picture. Paging, sharing and the index extra are driven
 * through the views' clicks and the intents that result.
 */
package com.talsavel.lokaniti;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private Intent launcher() {
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	private static String text(MainActivity main) {
		return ((TextView) main.findViewById(R.id.verse_desp)).getText().toString();
	}

	@Test
	public void plainStartShowsFirstVerseInSavedFont() {
		MainActivity main = start(launcher());
		// With no index extra, the first verse (index 0) shows its lines, then a blank line, then
		// its description.
		assertEquals("Verse 1\nline 2\nline 3\nline 4\nline 5\n\nAbout verse 1", text(main));
		Spanned shown = (Spanned) main.myVerse.getText();
		ForegroundColorSpan[] colours = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		assertEquals(Color.LTGRAY, colours[0].getForegroundColor());
		assertEquals(Color.GRAY, colours[1].getForegroundColor());
		// assertSame works because Typefaces hands out one instance per path; ayar_pub.ttf is what
		// shows when no font is saved.
		assertSame(Typefaces.get(main, "ayar_pub.ttf"), main.myVerse.getTypeface());
	}

	@Test
	public void indexExtraOpensThatVerse() {
		// Index 42 is zero-based, so it shows "Verse 43".
		String shown = text(start(launcher().putExtra("index", 42)));
		assertTrue(shown, shown.startsWith("Verse 43\n") && shown.endsWith("\n\nAbout verse 43"));
	}

	@Test
	public void savedZawgyiFontShowsZawgyiTexts() {
		// Saving a Zawgyi font before the start makes the activity load the Zawgyi texts as well
		// as that font.
		app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("myFont", "smart_zawgyi.ttf").commit();
		MainActivity main = start(launcher());
		assertTrue(text(main).startsWith("Zawgyi verse 1\n") && text(main).endsWith("Zawgyi: about verse 1"));
		assertSame(Typefaces.get(main, "smart_zawgyi.ttf"), main.myVerse.getTypeface());
	}

	@Test
	public void nextWrapsPastTheLastVerse() {
		// Index 164 is Verse 165; the next verse is 166, the last one, and one more step wraps
		// round to Verse 1.
		MainActivity main = start(launcher().putExtra("index", 164));
		main.findViewById(R.id.button_right).performClick();
		assertTrue(text(main).startsWith("Verse 166\n") && text(main).endsWith("About verse 166"));
		main.findViewById(R.id.button_right).performClick();
		assertTrue(text(main).startsWith("Verse 1\n") && text(main).endsWith("About verse 1"));
	}

	@Test
	public void previousWrapsBeforeTheFirstVerse() {
		// Index 1 is Verse 2; back once gives Verse 1, and back again wraps round to Verse 166.
		MainActivity main = start(launcher().putExtra("index", 1));
		main.findViewById(R.id.button_left).performClick();
		assertTrue(text(main).startsWith("Verse 1\n") && text(main).endsWith("About verse 1"));
		main.findViewById(R.id.button_left).performClick();
		assertTrue(text(main).startsWith("Verse 166\n") && text(main).endsWith("About verse 166"));
	}

	@Test
	public void shareSendsTheVerseAsPicture() {
		MainActivity main = start(launcher());
		main.findViewById(R.id.button_share).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(picture.toString(), picture.toString().startsWith("content://media/"));
	}

	@Test
	public void shareThatTheMediaStoreRefusesStartsNothing() {
		MainActivity main = start(launcher());
		// Makes opening an output stream for row 1 of the external images table throw, the URI the
		// test expects the share picture to be written to.
		shadowOf(main.getContentResolver()).registerOutputStreamSupplier(
				Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), () -> {
			throw new SecurityException("storage permission not granted");
		});
		main.findViewById(R.id.button_share).performClick();
		// When writing the picture fails, no chooser is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
