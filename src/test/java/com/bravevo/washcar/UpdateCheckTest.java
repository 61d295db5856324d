/*
 * Checks MainActivity's update prompt against the backend's seeded version. A newer version shows
 * a dialog with the release notes, and its positive button opens the APK link. The same version
 * shows nothing.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** MainActivity asks bbgx whether a newer version exists. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Test
	public void newerVersionOffersDownload() throws Exception {
		Backend backend = Session.backend(); // the seed offers version 2, the app is version 1
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The dialog comes after the version request returns, so it is awaited rather than read at
		// once.
		assertTrue(Loop.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1. 新增刮刮卡充值\n2. 优化下单流程", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Gives the button's handler a moment to run before the started activity is read.
		Loop.until(() -> false, 100);
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(backend.base() + "download/washcar.apk", download.getDataString());
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		Session.backend().setVersion(1);
		Robolectric.buildActivity(MainActivity.class).setup();
		// An absent dialog cannot be awaited, so the test waits out 1500 ms and then checks that
		// none was shown.
		Loop.until(() -> false, 1500);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
