/*
 * Sends the trimmed text of an input box to the "ts" endpoint together with the stored uid and
 * isloginid. A loading dialog stays up until success or error dismisses it. On res "1" the screen
 * thanks the user, asks AdvicActivity.activity to reload its data and finishes itself.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

public class Item3Item5 extends Activity implements View.OnClickListener,
		MyNetListener.NetListener {
	private final int ONE = 1;
	private ImageView back;
	private EditText editText;
	private TextView submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item3_item5);
		findID();
	}

	private void findID() {
		back = (ImageView) findViewById(R.id.item3_item5_back);
		editText = (EditText) findViewById(R.id.item3_item5_content);
		submit = (TextView) findViewById(R.id.item3_item5_ok);
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			ActivityUntil.back(Item3Item5.this);
		}else if (v == submit) {
			String str = editText.getText().toString().trim() ;
			// Trimming makes whitespace-only input length 0, so it shows the prompt and never
			// reaches the server.
			if (str.length() > 0) {
				// The dialog is shown before the request is sent. Both success and error dismiss
				// it, so it cannot stay open after a reply.
				LoadingDialog.show(Item3Item5.this, "提交中，请稍候...");
				Map<String, String> map = new HashMap<String, String>() ;
				map.put("uid", SharedPreferencesUntils.getString(Item3Item5.this, "uid"));
				map.put("isloginid", SharedPreferencesUntils.getString(Item3Item5.this, "isloginid"));
				map.put("mes", str);
				MyNetListener.getString(Item3Item5.this, ONE, Item3Item5.this, PublicClass.PATH+"ts", ONE, map);
			}else{
				CustomToast.showToast(getApplicationContext(), "请输入内容");
			}
		}
	}

	@Override
	public void success(String result, int mark) {
		// The dialog is dismissed first, so it closes even when parsing later throws.
		LoadingDialog.dismiss();
		try {
			Log.e("HH", result);
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
					.create();
			Result object = gson.fromJson(result, Result.class);
			if (object == null) {
				CustomToast.showToast(Item3Item5.this, getResources().getString(
						R.string.busy));
			} else {
				// Only res "1" counts as accepted. Any other res is shown as text and the screen
				// stays open with the input kept.
				if (object.getRes().equals("1")) {
					CustomToast.showToast(Item3Item5.this, "感谢您的参与");
					// Relies on AdvicActivity.activity being set. If it is null, the catch below
					// shows the busy notice and this screen stays open.
					AdvicActivity.activity.getData();
					Item3Item5.this.finish() ;
				} else {
					CustomToast.showToast(Item3Item5.this, object.getRes());
				}
			}
		} catch (Exception e) {
			CustomToast.showToast(Item3Item5.this, getResources().getString(R.string.busy));
		}
	}

	@Override
	public void error(String result, int mark) {
		// error only closes the dialog. The typed text stays in place, so the user can tap submit
		// again.
		LoadingDialog.dismiss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			ActivityUntil.back(Item3Item5.this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
