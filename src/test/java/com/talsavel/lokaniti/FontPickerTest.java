/*
 * Checks both font pickers on a started MainActivity. Each test taps a label in the picker that is
 * showing, then reads the saved myFont preference, the verse view's typeface and its text. Picking
 * an Ayar font may also swap between the Unicode and Zawgyi texts, while the Zawgyi picker must
 * leave the text as it was.
 */
package com.talsavel.lokaniti;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FontPickerTest {

	private static MainActivity start(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// The index extra is zero-based, so index 9 opens "Verse 10".
		return Robolectric.buildActivity(MainActivity.class, intent.putExtra("index", index)).setup().get();
	}

	/** Taps a label of the picker that is showing and returns that picker. */
	private static AlertDialog pick(int label) {
		// The picker is taken to be the most recently created alert dialog.
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		picker.findViewById(label).performClick();
		return picker;
	}

	@Test
	public void ayarPickerSwitchesTextsWithTheFontAndKeepsIt() {
		MainActivity main = start(9);
		main.findViewById(R.id.imageView3).performClick();
		// Choosing a Zawgyi font from the Ayar picker closes the picker, saves the font and shows
		// the Zawgyi texts.
		assertFalse(pick(R.id.textView_smartzgy2).isShowing());
		assertEquals("SmartZawgyi2.ttf", main.preference.getString("myFont", null));
		// assertSame holds because Typefaces returns its one cached instance for a path.
		assertSame(Typefaces.get(main, "SmartZawgyi2.ttf"), main.myVerse.getTypeface());
		String text = main.myVerse.getText().toString();
		assertTrue(text, text.startsWith("Zawgyi verse 10\n") && text.endsWith("Zawgyi: about verse 10"));

		main.findViewById(R.id.imageView3).performClick();
		pick(R.id.textView_juno);
		text = main.myVerse.getText().toString();
		// Going back to a Unicode font brings back the Unicode texts.
		assertTrue(text, text.startsWith("Verse 10\n") && text.endsWith("\n\nAbout verse 10"));

		// A fresh start reads the saved font, so juno is still applied.
		MainActivity next = start(0);
		assertSame(Typefaces.get(next, "ayar_juno_pub.ttf"), next.myVerse.getTypeface());
	}

	@Test
	public void zawgyiPickerChangesOnlyTheFont() {
		MainActivity main = start(0);
		String text = main.myVerse.getText().toString();
		// The picker is built directly here rather than opened through a button.
		new ZgyFontPicker(main).pickFont();
		assertFalse(pick(R.id.textView_zgyOne).isShowing());
		assertEquals("zawgyi1.ttf", main.preference.getString("myFont", null));
		assertSame(Typefaces.get(main, "zawgyi1.ttf"), main.myVerse.getTypeface());
		assertEquals(text, main.myVerse.getText().toString());
	}
}
