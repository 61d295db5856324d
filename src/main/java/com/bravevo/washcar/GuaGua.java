/*
 * Redeems a scratch card. Submit checks that card number and password are not blank, disables
 * itself, and posts both to the ggkcz endpoint with the uid and isloginid stored in
 * SharedPreferences. success parses the reply with Gson into Result and shows a toast for each res
 * code: "1" also finishes the screen, "2" and "3" have their own messages, and anything else shows
 * the busy string. The button is enabled again in success or in error, so only one request runs at
 * a time.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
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
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

public class GuaGua extends Activity implements View.OnClickListener, MyNetListener.NetListener {

	/** UI控件 */
	private ImageView back;
	private EditText no, pwd;
	private TextView submit;
	/**
	 * The request is sent with this mark, and success ignores replies that carry any other mark.
	 */
	private final int ONE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guagua);
		findID();
	}

	private void findID() {
		back = (ImageView) findViewById(R.id.guagua_back);
		no = (EditText) findViewById(R.id.guagua_no);
		pwd = (EditText) findViewById(R.id.guagua_pwd);
		submit = (TextView) findViewById(R.id.guagua_submit);
		/** 事件监听事件 */
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		/** 返回按钮 */
		if (view == back) {
			ActivityUntil.back(GuaGua.this);
		}
		/** 提交按钮 */
		else if (view == submit) {
			String no_s = no.getText().toString().trim();
			String pwd_s = pwd.getText().toString().trim();
			// Values are trimmed first, so input of only spaces counts as empty and sends nothing.
			if (no_s.length() <= 0) {
				CustomToast.showToast(GuaGua.this, "请输入卡号");
			} else if (pwd_s.length() <= 0) {
				CustomToast.showToast(GuaGua.this, "请输入刮刮卡密码");
			} else {
				/** 关闭按钮防止多次操作网络 */
				submit.setEnabled(false);
				/** 提交服务器 */
				Map<String, String> map = new HashMap<String, String>();
				// Both login values are read from SharedPreferences under the same key names that
				// the request uses.
				map.put("uid", SharedPreferencesUntils.getString(GuaGua.this, "uid"));
				map.put("isloginid", SharedPreferencesUntils.getString(GuaGua.this, "isloginid"));
				map.put("oerderNumber", no_s);
				map.put("oerderPassword", pwd_s);
				MyNetListener.getString(GuaGua.this, ONE, GuaGua.this, PublicClass.PATH + "ggkcz", ONE, map);
			}
		}
	}

	@Override
	public void success(String response, int mark) {
		if (mark == ONE) {
			try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				Result result = gson.fromJson(response, Result.class);
				// Gson returns null for an empty reply, which shows the busy message.
				if (result == null) {
					CustomToast.showToast(GuaGua.this, getResources().getString(R.string.busy));
				} else {
					/** 充值成功 */
					if (result.getRes().equals("1")) {
						CustomToast.showToast(GuaGua.this, "充值成功");
						finish();
					}
					/** 卡号或密码错误 */
					else if (result.getRes().equals("2")) {
						CustomToast.showToast(GuaGua.this, "卡号或密码错误");
					}
					/** 此卡已作废 */
					else if (result.getRes().equals("3")) {
						CustomToast.showToast(GuaGua.this, "此卡已作废");
					} else {
						CustomToast.showToast(GuaGua.this, getResources().getString(R.string.busy));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showToast(GuaGua.this, getResources().getString(R.string.busy));
			}
			// Runs after every parsed or failed reply, including res "1", where finish has already
			// been called.
			submit.setEnabled(true);
		}
	}

	@Override
	public void error(String string, int mark) {
		// A failed request shows nothing and only lets the user try again.
		submit.setEnabled(true);
	}

	/** 返回按钮设置为Ac级 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUntil.back(GuaGua.this);
		}
		// super is still called after ActivityUntil.back, so the default back-key handling also
		// runs.
		return super.onKeyDown(keyCode, event);
	}
}
