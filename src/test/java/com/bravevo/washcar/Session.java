/*
 * Gives tests a freshly reset backend and a logged-in demo user. login() calls backend() first and
 * then drives the Login activity. It reads the SMS code back from that same backend object, so the
 * code it types is the one the app asked for. via() swaps the static PublicClass.PATH for one
 * block of steps.
 */
package com.bravevo.washcar;

import android.widget.EditText;

import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Test helper: a fresh backend, and the demo account logged in through the Login screen as a user does it.
 */
public class Session {

	public static Backend backend() {
		Backend backend = Backend.start();
		// Reset comes after start so every caller begins from the seed data, not from what an
		// earlier test left.
		backend.reset();
		return backend;
	}

	/** Runs the steps with the app's server address set to path, then puts the address back. */
	public static <T> T via(String path, Callable<T> steps) throws Exception {
		String saved = PublicClass.PATH;
		PublicClass.PATH = path;
		try {
			return steps.call();
		} finally {
			// This is in finally so that a step that throws still restores the shared static
			// address for later tests.
			PublicClass.PATH = saved;
		}
	}

	/** Asks for a code on the Login screen, types the one the SMS stand-in "sent" and logs in. */
	public static Backend login() throws Exception {
		final Backend backend = backend();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText(Backend.DEMO_PHONE);
		login.findViewById(R.id.login_gettoken).performClick();
		// The result is not checked. The code exists only once the request has reached the
		// backend, and a toast that never comes surfaces later as the login failure below.
		Loop.until(() -> "短信发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()), 5000);
		((EditText) login.findViewById(R.id.login_token)).setText(backend.lastCode(Backend.DEMO_PHONE));
		login.findViewById(R.id.login_login).performClick();
		if (!Loop.until(() -> SharedPreferencesUntils.getBoolean(RuntimeEnvironment.getApplication(), "LOGIN"), 5000))
			throw new AssertionError("login failed");
		return backend;
	}
}
