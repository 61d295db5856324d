// Stand-in for the Getui push SDK's PushManager: initialize() hands the app a client id the way the push service
// does, with a broadcast to com.getui.demo.PushDemoReceiver carrying "action" = 10002 and "clientid".
// No push messages are received; sendFeedbackMessage only answers true.
package com.igexin.sdk;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;

public class PushManager {

	private static final PushManager instance = new PushManager();
	private final String clientId = UUID.randomUUID().toString().replace("-", "");

	public static PushManager getInstance() {
		return instance;
	}

	/**
	 * Sends the id at once, while in the Getui SDK it arrives later, after its push service has
	 * registered.
	 */
	public void initialize(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), "com.getui.demo.PushDemoReceiver");
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return true;
	}
}
