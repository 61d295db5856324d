/*
 * Keeps a single static progress dialog, and each show replaces the reference, so dismiss closes
 * only the one shown most recently.
 */
package com.bravevo.washcar.tools;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
	private static ProgressDialog dialog;

	public static void show(Context context, String content) {
		dialog = ProgressDialog.show(context, null, content);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
	}

	public static void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}

}
