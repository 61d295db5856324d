/*
 * Screen that fetches the new-customer agreement text and shows it. onCreate sends uid and
 * isloginid to the zcxy endpoint before it looks up the views. success then parses the reply into
 * an XKXYObject and, when res is "1", writes its list's mes into the content TextView.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.XKXYObject;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 新客协议
 *
 */
public class Agreen extends Activity implements View.OnClickListener, MyNetListener.NetListener {

	private ImageView	back;		//返回
	private TextView	content;
	/**
	 * 获取新客协议标识
	 */
	private final int	ONE	= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreen);
		getdata();
		findID();
	}

	/**
	 * 获取新客协议
	 */
	private void getdata() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", SharedPreferencesUntils.getString(this, "uid"));
		params.put("isloginid", SharedPreferencesUntils.getString(this, "isloginid"));
		// No loading dialog is shown for this request, and error does nothing, so a failed request
		// leaves the content view as the layout set it.
		MyNetListener.getString(this, ONE, this, PublicClass.PATH + "zcxy", 1, params);
	}

	private void findID() {
		back = (ImageView) findViewById(R.id.agreen_back);
		content = (TextView) findViewById(R.id.agreen_content);
		back.setOnClickListener(this);
	}

	@Override
	public void error(String data, int mark) {
	}

	@Override
	public void success(String data, int mark) {
		// Replies carrying any other mark are ignored.
		if (mark == ONE) {
			try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				XKXYObject result = gson.fromJson(data, XKXYObject.class);
				if (result == null) // 返回的数据为null
					CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.busy));
				else {
					if (result.getRes().equals("1")) {
						content.setText(result.getList().getMes());
					} else {
						// A non-1 res shows the generic busy string here rather than the server's
						// own res value.
						CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.busy));
					}
				}
			} catch (Exception e) {
				// Parse failures, or a null res or list in the reply, end here with no toast.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == back) // 返回
			ActivityUntil.back(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键，退回上一个页面
			ActivityUntil.back(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
