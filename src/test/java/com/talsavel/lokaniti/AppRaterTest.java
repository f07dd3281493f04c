/*
 * Drives the rate prompt through whole MainActivity starts, writing the launch count and
 * first-launch date into shared preferences to reach each case. start() returns the prompt that
 * one start showed. The last three tests each click one button of a prompt reached on a seventh
 * start four days after the first, then check whether the next start prompts again.
 */
package com.talsavel.lokaniti;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	/**
	 * Milliseconds in a day, 86,400,000; the long literal makes days * DAY long arithmetic.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	/**
	 * The preferences file whose launch_count, date_firstlaunch and dontshowagain keys these tests
	 * write and read back.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

	/** Starts MainActivity and returns the rate dialog this start showed, or null. */
	private static Dialog start() {
		// Robolectric's list of shown dialogs keeps growing across starts, so only the entries
		// added after this size belong to this start.
		int before = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		for (Dialog dialog : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
			// The rate prompt is recognised by its rate_button1; any other dialog is skipped.
			if (dialog.findViewById(R.id.rate_button1) != null) return dialog;
		}
		return null;
	}

	private void firstStartDaysAgo(long days) {
		// commit writes before the next start reads the value; four days, for example, gives now
		// minus 345,600,000 ms.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY).commit();
	}

	private Dialog seventhStartAfterFourDays() {
		// Six recorded launches make the next start the seventh.
		prefs.edit().putLong("launch_count", 6).commit();
		firstStartDaysAgo(4);
		return start();
	}

	@Test
	public void promptsFromTheSeventhStartOnceThreeDaysHavePassed() {
		assertNull(start());
		firstStartDaysAgo(4);
		// Starts 2 to 6 stay under the launch threshold even with four days gone.
		for (int i = 2; i <= 6; i++) assertNull("start " + i, start());
		firstStartDaysAgo(2);
		// The seventh start is refused while only two days have passed.
		assertNull("7th start under 3 days", start());
		firstStartDaysAgo(3);
		// Three days back is enough, and the count has reached eight by now, so this start
		// prompts.
		assertTrue(start().isShowing());
	}

	@Test
	public void laterClosesAndPromptsAgainNextStart() {
		Dialog dialog = seventhStartAfterFourDays();
		// The "later" button closes the prompt without setting dontshowagain, so the next start
		// prompts again.
		dialog.findViewById(R.id.rate_button2).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(prefs.getBoolean("dontshowagain", false));
		assertNotNull(start());
	}

	@Test
	public void rateNowOpensTheStoreAndStopsPrompts() {
		Dialog dialog = seventhStartAfterFourDays();
		dialog.findViewById(R.id.rate_button1).performClick();
		assertFalse(dialog.isShowing());
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.talsavel.lokaniti", market.getDataString());
		// After "rate now", later starts do not prompt.
		assertNull(start());
	}

	@Test
	public void noThanksStopsPrompts() {
		Dialog dialog = seventhStartAfterFourDays();
		dialog.findViewById(R.id.rate_button3).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(prefs.getBoolean("dontshowagain", false));
		assertNull(start());
	}
}
