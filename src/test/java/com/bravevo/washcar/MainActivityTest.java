/*
 * Exercises MainActivity after a Session login: tab switching and label colours, the dial button,
 * binding of the stored push client id, the notice dialog shown until it is ticked, and the
 * double-Back exit. The second test covers the PUSH extra that picks a tab and an inner page.
 * Waits go through Loop.until because backend replies arrive via the main looper.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bravevo.washcar.tools.SharedPreferencesUntils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;

/** The main screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * ShadowDialog lists every dialog shown since its last reset, dismissed ones included, so only
	 * a DialogNew that is still showing counts; returns null when there is none.
	 */
	private static DialogNew notice() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof DialogNew && d.isShowing())
				return (DialogNew) d;
		return null;
	}

	@Test
	public void tabsPhoneBackNoticeAndBinding() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final Backend backend = Session.login();
		backend.setVersion(1);
		// Stored before setup so the activity finds it on start; the wait further down expects
		// this value to reach the backend.
		SharedPreferencesUntils.SavaString(app, "CID", "cid-42");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView title = main.findViewById(R.id.main_title);
		// The selected tab's label takes the title colour and the others take tv2; the tab checks
		// compare against these two values.
		int on = main.getResources().getColor(R.color.title), off = main.getResources().getColor(R.color.tv2);

		main.findViewById(R.id.main_ly2).performClick();
		assertEquals(1, main.viewPager.getCurrentItem());
		assertEquals(main.getString(R.string.item2), title.getText().toString());
		assertEquals(on, ((TextView) main.findViewById(R.id.main_item2_tv)).getCurrentTextColor());
		assertEquals(off, ((TextView) main.findViewById(R.id.main_item1_tv)).getCurrentTextColor());
		main.findViewById(R.id.main_ly3).performClick();
		assertEquals(2, main.viewPager.getCurrentItem());
		assertNotNull(main.item3); // the Me page is built on its first visit
		assertEquals(main.getString(R.string.item3), title.getText().toString());
		assertEquals(on, ((TextView) main.findViewById(R.id.main_item3_tv)).getCurrentTextColor());
		assertEquals(off, ((TextView) main.findViewById(R.id.main_item2_tv)).getCurrentTextColor());
		main.findViewById(R.id.main_ly1).performClick();
		assertEquals(0, main.viewPager.getCurrentItem());
		assertEquals(on, ((TextView) main.findViewById(R.id.main_item1_tv)).getCurrentTextColor());

		main.findViewById(R.id.main_phone).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());

		// the stored push client id is bound to the account
		assertTrue(Loop.until(() -> "cid-42".equals(backend.cid(Backend.DEMO_PHONE)), 5000));

		// the notice opens; OK alone: again on the next start; "don't show again" + OK: no more
		for (boolean tick : new boolean[] { false, true }) {
			// Each pass needs the notice from a newly started activity, and reset empties the
			// shown list so notice() cannot return the dialog just closed.
			assertTrue(Loop.until(() -> notice() != null, 5000));
			DialogNew dialog = notice();
			if (tick)
				dialog.findViewById(R.id.dialog_new_checkbox).performClick();
			dialog.findViewById(R.id.dialog_new_ok).performClick();
			assertFalse(dialog.isShowing());
			ShadowDialog.reset();
			// Another activity is started only after a plain OK, so the second pass finds the
			// notice again; after the ticked OK, the start that follows must show none.
			if (!tick)
				Robolectric.buildActivity(MainActivity.class).setup();
		}
		Robolectric.buildActivity(MainActivity.class).setup();
		// The condition never holds, so this idles the full 1.5 s, giving a notice time to appear
		// if it were going to.
		Loop.until(() -> false, 1500);
		assertEquals(null, notice());

		// Back: once shows the hint, a second press more than 2 s later only shows it again, within 2 s it closes
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
		// This is a real sleep, not a looper idle, so the test relies on the 2 s window being
		// measured by wall time.
		Thread.sleep(2100);
		// Cleared so that the next assertion sees a newly shown hint, not the first one.
		ShadowToast.reset();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void pushExtraOpensAndReloadsOrders() throws Exception {
		final Backend backend = Session.login();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("PUSH", 1)).setup();
		final MainActivity current = c.get();
		// PUSH 1 is expected to open the second tab on its first inner page, whose list fills with
		// 10 orders.
		assertEquals(1, current.viewPager.getCurrentItem());
		assertEquals(0, current.item2.viewPager.getCurrentItem());
		assertTrue(Loop.until(() -> current.item2.item1.list.size() == 10, 5000));
		// back from another screen, the push is not opened again
		current.viewPager.setCurrentItem(0);
		// A full stop and restart with no new intent; the tab set to 0 must stay, so the push is
		// applied only once.
		c.pause().stop().restart().start().resume();
		assertEquals(0, current.viewPager.getCurrentItem());

		// Finished before the new activity loads, so this order heads the second inner page's list
		// of 3.
		backend.finishOrder("20240601093000001");
		final MainActivity done = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("PUSH", 2)).setup().get();
		assertEquals(1, done.viewPager.getCurrentItem());
		assertEquals(1, done.item2.viewPager.getCurrentItem());
		// That inner page is built lazily, hence the null check inside the wait.
		assertTrue(Loop.until(() -> done.item2.item2 != null && done.item2.item2.list.size() == 3, 5000));
		assertEquals("20240601093000001", done.item2.item2.list.get(0).getNum());
	}
}
