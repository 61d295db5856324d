/*
 * Checks the push receiver and the WeChat registration under Robolectric. push broadcasts an
 * intent with action 10001 and a UTF-8 payload to com.getui.demo.PushDemoReceiver, then waits for
 * it to be handled. While logged out, no notification is posted. Once logged in, each payload's
 * res value must reach MainActivity as the PUSH extra of the notification's tap intent.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bravevo.washcar.tools.SharedPreferencesUntils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The push client id, pushed order news as notifications, the WeChat registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private static final Application app = RuntimeEnvironment.getApplication();

	private static void push(String payload) throws Exception {
		Intent intent = new Intent().setClassName(app, "com.getui.demo.PushDemoReceiver");
		app.sendBroadcast(intent.putExtra("action", 10001).putExtra("payload", payload.getBytes("UTF-8")));
		// The condition never holds, so this always waits the full 200 ms.
		Loop.until(() -> false, 200);
	}

	@Test
	public void clientIdAndNotifications() throws Exception {
		Session.backend();
		Robolectric.buildActivity(Welcome.class).setup();
		// The client id shows up in preferences under CID some time after Welcome starts.
		assertTrue(Loop.until(() -> SharedPreferencesUntils.getString(app, "CID") != null, 5000));

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notes = shadowOf(manager);
		push("{\"res\":\"1\"}");
		assertEquals(0, notes.size()); // logged out

		Session.login();
		for (int res = 1; res <= 2; res++) {
			// cancelAll removes the previous pass's notification, so size counts only this push.
			manager.cancelAll();
			push("{\"res\":\"" + res + "\"}");
			assertEquals(1, notes.size());
			Notification n = notes.getAllNotifications().get(0);
			assertNotNull(n.contentIntent);
			Intent tap = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
			assertEquals(res, tap.getIntExtra("PUSH", 0));
		}
	}

	@Test
	public void appRegistersWithWeChat() {
		// The WeChat refresh broadcast must leave Constants.APP_ID registered.
		app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(com.cx.flow.wxapi.Constants.APP_ID, WXAPIFactory.getRegisteredAppIdForTest());
	}
}
