/*
 * With no user logged in, checks that the Agreen screen opened from the registration checkbox row
 * shows the agreement field of the backend's seed file.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bravevo.washcar.tools.SharedPreferencesUntils;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AgreenTest {

	/** Before any login (no uid/isloginid) the registration screen's link shows the backend's agreement. */
	@Test
	public void agreementShownBeforeLogin() throws Exception {
		// Session.backend is used instead of Session.login, so no uid is stored, which the next
		// line asserts.
		Session.backend();
		assertNull(SharedPreferencesUntils.getString(RuntimeEnvironment.getApplication(), "uid"));
		String agreement;
		// The expected text is read straight from the seed JSON, so the test follows whatever
		// agreement the seed holds.
		try (FileReader seed = new FileReader(Backend.SEED)) {
			agreement = JsonParser.parseReader(seed).getAsJsonObject().get("agreement").getAsString();
		}
		Register reg = Robolectric.buildActivity(Register.class).setup().get();
		reg.findViewById(R.id.register_checkbox_ly).performClick();
		Intent next = shadowOf(reg).getNextStartedActivity();
		assertEquals(Agreen.class.getName(), next.getComponent().getClassName());
		Agreen agreen = Robolectric.buildActivity(Agreen.class, next).setup().get();
		TextView content = agreen.findViewById(R.id.agreen_content);
		// The text arrives through a request, so the test waits up to 5000 instead of checking at
		// once.
		assertTrue(Loop.until(() -> agreement.equals(content.getText().toString()), 5000));
	}
}
