/*
 * Shows a list of question-and-answer entries in a ListView. onCreate binds the views, puts a
 * CommonAdapter over the static list, then posts a request with the stored uid and isloginid to
 * the "cjwt" endpoint. The reply comes back in success, where Gson parses it into a QANDAObject.
 * When res is "1" the static list is replaced and the adapter is told to refresh; any other res
 * text is shown as a toast. The back image and the hardware back key both go through
 * ActivityUntil.back.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.adapter.CommonAdapter;
import com.bravevo.washcar.bean.QANDA;
import com.bravevo.washcar.bean.QANDAObject;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Common extends Activity implements View.OnClickListener, MyNetListener.NetListener {
	
	private ListView listView;
	private ImageView back;
	private CommonAdapter adapter;
	/**
	 * Static, so one list is shared by every instance of this screen and outlives it; success
	 * replaces the reference instead of filling it.
	 */
	public static List<QANDA> list = new ArrayList<QANDA>();
	/**
	 * Request tag passed to MyNetListener; success handles only responses that come back with this
	 * mark.
	 */
	private final int ONE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common);
		findID();
		// The adapter must exist before getdata, because success calls notifyDataSetChanged on it.
		setadpter();
		getdata();
	}

	private void setadpter() {
		adapter = new CommonAdapter(this, list);
		listView.setAdapter(adapter);
	}

	private void getdata() {

		Map<String, String> map = new HashMap<String, String>();
		// Both credentials are read from shared preferences under the keys uid and isloginid.
		map.put("uid",
				SharedPreferencesUntils.getString(getApplicationContext(),
						"uid"));
		map.put("isloginid", SharedPreferencesUntils.getString(
				getApplicationContext(), "isloginid"));

		// The reply is routed to this activity's success or error, tagged with ONE.
		MyNetListener.getString(this, ONE, this, PublicClass.PATH + "cjwt",
				ONE, map);

	}

	private void findID() {
		back = (ImageView) findViewById(R.id.common_back);
		listView = (ListView) findViewById(R.id.common_listview);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			ActivityUntil.back(this);
		}
	}

	@Override
	public void success(String str, int mark) {
		if (mark == ONE) {
			try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				QANDAObject result;
				result = gson.fromJson(str, QANDAObject.class);
				// A null parse result (Gson returns null for empty input) is handled like a
				// failure and shows the generic busy message.
				if (result == null) {
					CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.busy));
				} else {
					// Only res "1" counts as success; for any other value the server's res text
					// itself is toasted.
					if (result.getRes().equals("1")) {
						list = result.getList();
						adapter.notifyDataSetChanged();
					} else {
						CustomToast.showToast(getApplicationContext(),result.getRes());
					}

				}
			} catch (Exception e) {
				// Malformed JSON, or a missing res field that makes equals throw, ends up here and
				// shows the busy message.
				e.printStackTrace();
				CustomToast.showToast(getApplicationContext(),getResources().getString(R.string.busy));
			}

		}
	}

	@Override
	public void error(String str, int mark) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	 // The back key runs ActivityUntil.back and then still passes the event on to the
	    	 // default handling.
	    	 if(keyCode==KeyEvent.KEYCODE_BACK)
	    	 {
	    		 ActivityUntil.back(this);
	    	 }
	    	return super.onKeyDown(keyCode, event);
	    }
}
