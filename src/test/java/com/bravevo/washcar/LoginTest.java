package com.bravevo.washcar;

import static org.junit.Assert.assertNotNull;

import com.bravevo.washcar.tools.SharedPreferencesUntils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void smsCodeLogsIn() throws Exception {
		Session.login();
		assertNotNull(SharedPreferencesUntils.getString(RuntimeEnvironment.getApplication(), "isloginid"));
	}
}
