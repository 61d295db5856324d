/*
 * Whenever a broadcast reaches this receiver, it creates a WeChat API instance and registers the
 * app ID from Constants with it.
 */
package com.cx.flow.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		    api.registerApp(Constants.APP_ID);
	}
}
