/*
 * Polls a condition on the wall clock and idles Robolectric's main looper before each check, so
 * queued replies get delivered.
 */
package com.bravevo.washcar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Test helper: a Volley reply or a Timer reaches the main thread only while the test idles its looper.
 */
public class Loop {

	/** Idles the main looper until the condition holds or the time is up; returns the condition's last value. */
	public static boolean until(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Idling comes before the first check, so work already queued counts even when millis
			// is 0.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(10);
		}
	}
}
