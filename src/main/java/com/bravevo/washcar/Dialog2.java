/*
 * A two-choice dialog tied to one record id. The first item sends the stored uid and isloginid,
 * plus that id, to the "xcjlq" endpoint; the second item only closes the dialog. When the reply's
 * res is "2", it toasts a claim-success message, reloads the list in Item3Item2.item1 from page 1
 * and dismisses itself. Any other res is toasted as it is.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

public class Dialog2 extends Dialog implements View.OnClickListener, MyNetListener.NetListener {
	int position;
	private TextView tv1;
	private TextView tv2;
	private String id;
	private Activity activity;
	private EditText editText;
	private String ed_s;
	/**
	 * Request tag for the xcjlq call.
	 */
	private final int ONE = 1;

	public Dialog2(Activity context, String id, int position) {
		super(context, R.style.MyDialog);
		this.activity = context;
		this.id = id;
		this.position = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog2);
		findID();

	}

	private void findID() {
		tv1 = (TextView) findViewById(R.id.dialog2_item1);
		tv2 = (TextView) findViewById(R.id.dialog2_item2);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		// A tap outside the dialog cancels it without sending anything.
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		if (v == tv1) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid",
					SharedPreferencesUntils.getString(activity, "uid"));
			map.put("isloginid", SharedPreferencesUntils.getString(activity,
					"isloginid"));
			map.put("id", id);
			// The reply is delivered to this dialog's success, not to the activity's.
			MyNetListener.getString(activity, ONE, this, PublicClass.PATH
					+ "xcjlq", ONE, map);
		} else if (v == tv2) {
			this.dismiss();
		}
	}

	@Override
	public void success(String str, int mark) {
		try {
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
					.create();

			Result result = gson.fromJson(str, Result.class);

			if (result == null) {
				CustomToast.showToast(activity, activity.getResources()
						.getString(R.string.busy));
			} else {
				// Here the success code is "2", not the "1" used by other screens.
				if (result.getRes().equals("2")) {
					CustomToast.showToast(activity, "领取成功");
					// The page reset and list clear must come before getdata, so the reload starts
					// from the first page on an empty list instead of appending to the old
					// entries.
					Item3Item2.item1.page = 1;
					Item3Item2Item1.list.clear();
					Item3Item2.item1.getdata();
					this.dismiss();
				} else {
					CustomToast.showToast(activity, result.getRes());
				}
			}

		} catch (Exception e) {
			// A parse failure or a null res, which makes equals throw, both show the busy message;
			// the dialog stays open.
			CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
		}
	}

	@Override
	public void error(String str, int mark) {

	}

}
