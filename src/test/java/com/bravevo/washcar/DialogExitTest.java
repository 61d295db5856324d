/*
 * Checks the logout dialog on the Me tab. Cancel only closes the dialog. Confirm clears the LOGIN
 * flag, finishes MainActivity and starts Login, and the backend then refuses the old session.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bravevo.washcar.tools.SharedPreferencesUntils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log out from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class DialogExitTest {

	/**
	 * LOGIN reads as false when absent, so a flag that is cleared and one that is removed both
	 * count as logged out.
	 */
	private static boolean loggedIn() {
		return SharedPreferencesUntils.getBoolean(RuntimeEnvironment.getApplication(), "LOGIN");
	}

	@Test
	public void confirmLogsOutAndOpensLoginWhileCancelKeepsAll() throws Exception {
		Session.login();
		MainActivity main = MeTest.openMe();
		main.findViewById(R.id.item3_ly8).performClick();
		DialogExit exit = MeTest.shown(DialogExit.class);
		exit.findViewById(R.id.dialog_exit_item2).performClick();
		// A short pause for the dismissal; the result is ignored because the condition never
		// holds.
		Loop.until(() -> false, 300);
		assertFalse(exit.isShowing());
		assertTrue(loggedIn());
		assertFalse(main.isFinishing());
		// No activity was started, so cancel does not go to Login.
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.item3_ly8).performClick();
		MeTest.shown(DialogExit.class).findViewById(R.id.dialog_exit_item1).performClick();
		assertTrue(Loop.until(main::isFinishing, 5000));
		assertFalse(loggedIn());
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// the backend ended the session: a request with the old one is refused
		Robolectric.buildActivity(Common.class).setup();
		// Common's request carries the old session and is answered with 请重新登录.
		assertTrue(Loop.until(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}
}
