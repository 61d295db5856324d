/*
 * Drives the Welcome activity through the splash, the first-run guide and later launches, relying
 * on Robolectric giving each test fresh shared preferences. On a first run the splash turns into a
 * three-page ViewPager guide after 2 s. Leaving the guide stores FIRST_USE_FLAG and starts Login.
 * Later launches skip the guide and start Login or MainActivity according to the LOGIN flag, while
 * a splash destroyed early starts nothing.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bravevo.washcar.tools.SharedPreferencesUntils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Gives the drawable resource id an ImageView was created from, so a dot can be compared with
	 * R.drawable constants.
	 */
	private static int dot(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Fresh install: splash, after 2 s the guide with dots following the page, "enter" opens Login; later runs skip it. */
	@Test
	public void firstRunGuideThenLoginThenMain() throws Exception {
		long start = System.currentTimeMillis();
		final Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// Right after setup only the splash layout is there.
		assertNull(welcome.findViewById(R.id.view_pager));
		assertTrue("guide shown", Loop.until(() -> welcome.findViewById(R.id.view_pager) != null, 5000));
		// Time elapsed since before setup must cover the whole 2000 ms splash delay.
		assertTrue("after the 2-s splash", System.currentTimeMillis() - start >= 2000);
		assertTrue("push client id stored", Loop.until(() -> SharedPreferencesUntils.getString(app, "CID") != null, 3000));
		assertTrue(SharedPreferencesUntils.GetInt(app, "W") > 0);
		assertTrue(SharedPreferencesUntils.GetInt(app, "H") > 0);
		assertEquals(R.drawable.dotmarks_item1, dot(welcome, R.id.dot_mark1));
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// Lets the page change run through the loop once before the dots are read.
		Loop.until(() -> true, 0);
		assertEquals(R.drawable.dotmarks_default, dot(welcome, R.id.dot_mark1));
		assertEquals(R.drawable.dotmarks_item1, dot(welcome, R.id.dot_mark3));
		// Reaching the last page starts nothing by itself; only the enter button does.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		welcome.findViewById(R.id.layout3_get_in).performClick();
		assertEquals(Login.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(SharedPreferencesUntils.getBoolean(app, "FIRST_USE_FLAG"));
		assertTrue(welcome.isFinishing());

		// This is the same test, so FIRST_USE_FLAG stays set, and the next splash goes straight to
		// Login while LOGIN is unset.
		assertEquals(Login.class.getName(), launchTarget());
		SharedPreferencesUntils.SavaBoolean(app, "LOGIN", true);
		assertEquals(MainActivity.class.getName(), launchTarget());

		// a splash closed within its 2 s opens nothing
		ActivityController<Welcome> c = Robolectric.buildActivity(Welcome.class).setup();
		c.pause().stop().destroy();
		// 2500 ms is past the 2 s delay, so a pending start would have shown by then; false means
		// the wait ran out.
		assertFalse(Loop.until(() -> shadowOf(c.get()).peekNextStartedActivity() != null, 2500));
	}

	/** The next launch's splash opens this screen by itself. */
	private String launchTarget() throws Exception {
		final Welcome w = Robolectric.buildActivity(Welcome.class).setup().get();
		assertTrue(Loop.until(() -> shadowOf(w).peekNextStartedActivity() != null, 5000));
		// With FIRST_USE_FLAG set, the guide never replaces the splash.
		assertNull(w.findViewById(R.id.view_pager));
		return shadowOf(w).getNextStartedActivity().getComponent().getClassName();
	}

	/** A page image also leaves the guide; Back on the splash goes to the home screen. */
	@Test
	public void pageImageAndBack() throws Exception {
		final Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(welcome).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Back sends the user home without finishing, so the splash timer still brings up the
		// guide afterwards.
		assertFalse(welcome.isFinishing());
		assertTrue(Loop.until(() -> welcome.findViewById(R.id.view_pager) != null, 5000));
		welcome.findViewById(R.id.next1).performClick();
		assertEquals(Login.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(SharedPreferencesUntils.getBoolean(app, "FIRST_USE_FLAG"));
	}
}
