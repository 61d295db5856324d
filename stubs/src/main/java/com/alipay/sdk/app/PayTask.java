// Stand-in for the Alipay SDK's PayTask (billing): no payment is ever made. pay() answers "not paid" (6001) unless a
// test's own call to setPaidForTest(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paidForTest;

	/** Tests only: makes pay() answer paid (true) or unpaid (false, the default). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	/**
	 * Always false here, whereas Alipay's PayTask checks for an existing account.
	 */
	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in 1.0";
	}
}
