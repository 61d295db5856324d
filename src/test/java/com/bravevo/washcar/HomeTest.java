/*
 * Tests the home banner: three pictures with matching dots, swipes that wrap at both ends, a tap
 * that opens MyWebView only for a picture with a bz value, and an auto-advance that stops once the
 * activity is destroyed. It also checks the order shortcut. swipe fakes a down and an up event,
 * and dot reports which dot shows the highlighted drawable.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bravevo.washcar.tools.CustomIndicator;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** The home page (Item1 inside MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** A finger goes down at x=from and up at x=to on the view. */
	static void swipe(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 50, 0));
	}

	/** The index of the highlighted dot. */
	static int dot(CustomIndicator dots) {
		// Returns -1 when no dot is highlighted; if several were highlighted, the last one would
		// win.
		int on = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.dotmarks_item1) {
				on = i;
			}
		}
		return on;
	}

	@Test
	public void bannerSwipesTapsAndOrderShortcut() throws Exception {
		Backend backend = Session.login();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		CustomIndicator dots = (CustomIndicator) main.findViewById(R.id.item1_customIndicator);
		View flipper = main.findViewById(R.id.item1_viewflipper);
		while (shadowOf(main).getNextStartedActivity() != null); // Login's start of MainActivity
		assertTrue(Loop.until(() -> dots.getChildCount() == 3, 5000));
		assertEquals(0, dot(dots));
		// The banner image list is also cached under the IMAGES preference.
		assertTrue(SharedPreferencesUntils.getString(main, "IMAGES").contains("banner3.png"));

		swipe(flipper, 300, 100); // to the left: the next picture
		assertEquals(1, dot(dots));
		// A move of 2 pixels is still treated as a tap.
		swipe(flipper, 100, 102); // a tap on picture 2, which has no bz: nothing opens
		assertNull(shadowOf(main).getNextStartedActivity());
		swipe(flipper, 100, 300); // to the right: back to the first
		swipe(flipper, 100, 300); // and round to the last
		// Two right swipes from index 1 go to 0 and then wrap to 2.
		assertEquals(2, dot(dots));
		// No movement counts as a tap on picture 3, whose bz opens news?id=3 under the backend's
		// base address.
		swipe(flipper, 200, 200);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(MyWebView.class.getName(), web.getComponent().getClassName());
		assertEquals(backend.base() + "news?id=3", web.getStringExtra("PATH"));
		// The 9000 limit leaves room for one advance, which wraps from the last picture, index 2,
		// to index 0.
		assertTrue(Loop.until(() -> dot(dots) == 0, 9000)); // every 8 s the banner moves on by itself

		main.findViewById(R.id.item1_ly2).performClick();
		assertEquals(Item1Item2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// the banner stops with the screen
		c.pause().stop().destroy();
		// Waiting 8500, longer than one 8 s period, with no dot change shows that no advance
		// happened after destroy.
		assertFalse(Loop.until(() -> dot(dots) != 0, 8500));
	}
}
