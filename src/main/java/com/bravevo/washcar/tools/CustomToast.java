/*
 * Shows text in one shared, centered toast that is reused, so each call replaces the text instead
 * of queuing another toast. Each call also restarts a timer that cancels the toast 5 seconds
 * later.
 */
package com.bravevo.washcar.tools;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

public class CustomToast {

	private static Toast mToast;
	private static Handler mhandler = new Handler();
	private static Runnable r = new Runnable() {
		public void run() {
			mToast.cancel();
		}
	};

	public static void showToast(Context mContext, String text) {
		mhandler.removeCallbacks(r);
		if (mToast != null) {
			mToast.setText(text);
		} else {
			mToast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
		}
		mhandler.postDelayed(r, 5000);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
}
