/*
 * Asks the user to confirm deleting one message. Confirming closes the dialog, shows a loading
 * indicator and posts the stored login values with the message id to PublicClass.PATH + "wdxxsc".
 * On success, the message screen Item3Item4.activity is reset to page 1 and reloaded, so the
 * removed entry disappears from the list.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.MyMessage;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

/**
 * dialog类 --删除消息dialog
 * 
 */
public class DialogDeleteMessage extends Dialog implements View.OnClickListener,MyNetListener.NetListener {
	private Activity activity;
	/**
	 * tv1 confirms and tv2 cancels. The prompt view is found in findID, but its layout text is
	 * left unchanged.
	 */
	private TextView tv1,no,tv2;
	private final int ONE = 1;
	private MyMessage message;
	public DialogDeleteMessage(Activity activity,MyMessage message) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_message);
		findID();
	}

	private void findID() {
		tv1 = (TextView) findViewById(R.id.dialog_delete_message_item1);
		tv2 = (TextView) findViewById(R.id.dialog_delete_message_item2);
		no = (TextView) findViewById(R.id.dialog_delete_message_no);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		if (v == tv1) {
			// Dismissing does not unregister this object, which still receives the network
			// callback.
			dismiss();
			LoadingDialog.show(activity, "删除中，请稍候...");
			Map<String, String> map = new HashMap<String, String>();
			// The login values are read from SharedPreferences at click time, so the request uses
			// whatever is stored at that moment.
			map.put("uid", SharedPreferencesUntils.getString(activity, "uid"));
			map.put("isloginid", SharedPreferencesUntils.getString(activity, "isloginid"));
			map.put("id", message.getId());
			MyNetListener.getString(activity, ONE, this, PublicClass.PATH+"wdxxsc", ONE, map);
		}else if (v ==tv2) {
			dismiss();
		}
	}

	@Override
	public void success(String str_json, int type) {
		// The loading indicator is closed before parsing, so it is also removed when an exception
		// is thrown below.
		LoadingDialog.dismiss();
		try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				Result result = gson.fromJson(str_json, Result.class);// 解析str_json
				if (result == null) {
					CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
				}else if (result.getRes().equals("1")) {
					CustomToast.showToast(activity, "删除成功");
					// The page goes back to 1 before getdata, so the list is reloaded from the
					// start instead of from the page that was showing.
					Item3Item4.activity.page = 1;
					Item3Item4.activity.getdata();
				}else if (result.getRes().equals("2")) {
					CustomToast.showToast(activity, "删除失败");
				}else {
					CustomToast.showToast(activity, result.getRes());
				}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void error(String str_error, int type) {
		// A network error only closes the loading indicator.
		LoadingDialog.dismiss();
	}
}
