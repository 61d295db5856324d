// Stand-in for the WeChat SDK's WXAPIFactory (billing): registerApp succeeds and remembers the app id; sendReq sends
// nothing and answers false (unpaid) unless a test's own call to setPaidForTest(true) changes that.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	private static volatile String registeredAppId;
	private static volatile boolean paidForTest;

	/** Tests only: the app id of the last registerApp call (null if none). */
	public static String getRegisteredAppIdForTest() {
		return registeredAppId;
	}

	/** Tests only: makes sendReq answer true (paid) or false (unpaid, the default). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Returns the test switch, while the WeChat SDK's return only tells whether WeChat
				// got the request.
				return paidForTest;
			}
		};
	}
}
