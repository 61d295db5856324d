/*
 * Broadcast receiver that, on every broadcast it receives, creates a WeChat API object for the
 * context and registers the app ID with it.
 */
package com.talvedex.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 
 * 微信注册广播
 * 
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		IWXAPI api=WXAPIFactory.createWXAPI(context,null);
		api.registerApp("YOUR_WX_APP_ID");
	}
}
