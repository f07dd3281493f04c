/*
 * Starts MainActivity under Robolectric and checks two things: where the button row sits once the
 * banner has loaded, and that the interstitial shows on every fifth start and on no other.
 */
package com.talsavel.lokaniti;

import android.os.Looper;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void loadedBannerPutsTheButtonsAboveIt() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Runs the work posted to the main looper, including the stub AdView's onAdLoaded
		// callback, so the layout is checked after the load has finished.
		shadowOf(Looper.getMainLooper()).idle();
		RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) main.findViewById(R.id.buttons_layout).getLayoutParams();
		// The ABOVE rule holds the id of the view the buttons are anchored over, and 1000 is the
		// id this test requires.
		assertEquals(1000, params.getRules()[RelativeLayout.ABOVE]);
		assertEquals((int) WidgetUtils.convertDpToPixel(20, main), params.bottomMargin);
		assertEquals((int) WidgetUtils.convertDpToPixel(16, main), params.leftMargin);
		assertEquals((int) WidgetUtils.convertDpToPixel(16, main), params.rightMargin);
		// Takes the activity through pause, resume, stop and destroy; the test fails if any step
		// throws.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void interstitialShowsOnEveryFifthStart() {
		// Starts add up within this test, so only starts 5 and 10 may log a show.
		for (int start = 1; start <= 10; start++) {
			// Cleared first so that each start is judged only by the logs it wrote itself.
			ShadowLog.clear();
			Robolectric.buildActivity(MainActivity.class).setup();
			shadowOf(Looper.getMainLooper()).idle();
			// The stub's show() only logs under the tag InterstitialAd, so a non-empty log for
			// that tag means this start showed the ad.
			assertEquals("start " + start, start % 5 == 0, !ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		}
	}
}
