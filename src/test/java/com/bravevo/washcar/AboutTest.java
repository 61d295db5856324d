/*
 * Checks that Item3Item3 finishes both when its back view is clicked and when a back key-down is
 * dispatched. Each case uses a fresh activity.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about page. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void opensAndReturnsOnBackButtonOrKey() throws Exception {
		Item3Item3 about = Robolectric.buildActivity(Item3Item3.class).setup().get();
		about.findViewById(R.id.item3_item3_back).performClick();
		assertTrue(about.isFinishing());

		about = Robolectric.buildActivity(Item3Item3.class).setup().get();
		// Only ACTION_DOWN is sent, so the screen must finish on key down without waiting for the
		// key up.
		about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(about.isFinishing());
	}
}
