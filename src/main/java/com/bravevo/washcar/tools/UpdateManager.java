/*
 * Checks for a newer release. checkUpdateInfo reads this package's versionCode, sends it as
 * version to the bbgx endpoint and parses the reply with Gson into Update. When res is "1" it
 * shows a dialog whose confirm button opens the Update's dz address with ACTION_VIEW. The context
 * is held for the object's lifetime and is used for the request, the toast and the dialog.
 */
package com.bravevo.washcar.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.MyNetListener;
import com.bravevo.washcar.bean.Update;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查新版本：把当前 versionCode 发给 bbgx，有新版本时弹框，点更新打开下载地址。
 */
public class UpdateManager {

	private Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * showLatest 为 true 时，已是最新版本也提示一下。
	 */
	public void checkUpdateInfo(final boolean showLatest) {
		// If the package lookup throws, the request is sent with version 0.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", versionCode + "");
		MyNetListener.getString(context, 1, new MyNetListener.NetListener() {

			@Override
			public void success(String str, int mark) {
				try {
					Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
					Update result = gson.fromJson(str, Update.class);
					// A null parse result or any res other than "1" counts as up to date, and then
					// a toast appears only when showLatest is true.
					if (result != null && "1".equals(result.getRes())) {
						showUpdateDialog(result);
					} else if (showLatest) {
						CustomToast.showToast(context, "当前已是最新版本");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void error(String str, int mark) {

			}
		}, PublicClass.PATH + "bbgx", 1, map);
	}

	private void showUpdateDialog(final Update update) {
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(update.getSm())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// dz is parsed as a URI and handed to ACTION_VIEW, so the app that handles
						// that link opens it.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.getDz()));
						context.startActivity(intent);
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
