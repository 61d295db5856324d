/*
 * Shows one message in detail. The title and the message ID come from the launching Intent's
 * "TITLE" and "ID" extras, and the body is fetched from "wdxxxq" with the stored uid and
 * isloginid. The reply is rewritten, parsed with Gson into MessageObject, and only a res of "1"
 * fills the content text.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.MessageObject;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

public class Item3Item4Content extends Activity implements View.OnClickListener,
		MyNetListener.NetListener {
	private final int ONE = 1;
	private ImageView back;
	private TextView title1, title2, content;
	private String id ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item3_item4_content);
		// The extras must be present with an "ID" entry, and id has to be set here, before getdata
		// puts it into the request.
		id = getIntent().getExtras().getString("ID");
		findID();
		getdata() ;
	}

	private void getdata() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid",
				SharedPreferencesUntils.getString(Item3Item4Content.this, "uid"));
		map.put("isloginid",
				SharedPreferencesUntils.getString(Item3Item4Content.this, "isloginid"));
		map.put("id", id);
		MyNetListener.getString(Item3Item4Content.this, ONE, Item3Item4Content.this,
				PublicClass.PATH + "wdxxxq", ONE,
				map);
	}

	private void findID() {
		back = (ImageView) findViewById(R.id.item3_item4_content_back);
		title1 = (TextView) findViewById(R.id.item3_item4_content_title1);
		title2 = (TextView) findViewById(R.id.item3_item4_content_title2);
		content = (TextView) findViewById(R.id.item3_item4_content_content);
		back.setOnClickListener(this);
		
		// Both title views get the same "TITLE" extra.
		title1.setText(getIntent().getExtras().getString("TITLE"));
		title2.setText(getIntent().getExtras().getString("TITLE"));
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			ActivityUntil.back(Item3Item4Content.this);
		}
	}

	@Override
	public void success(String result, int mark) {
		if (mark == ONE) {
			// 字段名 "0" 无法映射，替换为 NMB 以便 Gson 解析
			result = result.replace("\"0\":","\"NMB\":") ;
			try {
				Log.e("HH", result);
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				MessageObject object = gson.fromJson(result,
						MessageObject.class);
				if (object == null) {
					CustomToast.showToast(Item3Item4Content.this, getResources().getString(
							R.string.busy));
				} else {
					if (object.getRes().equals("1")) {
						// The body text comes only from the NMB field. Any exception leaves
						// content empty and shows the busy notice.
						content.setText(object.getNMB().getNews());
					} else {
						// A res other than "1" is shown as raw text, and the content view stays
						// empty.
						CustomToast.showToast(Item3Item4Content.this, object.getRes());
					}
				}
			} catch (Exception e) {
				CustomToast.showToast(Item3Item4Content.this, getResources().getString(R.string.busy));
			}
		}
	}

	@Override
	public void error(String result, int mark) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through ActivityUntil.back and then falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			ActivityUntil.back(Item3Item4Content.this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
