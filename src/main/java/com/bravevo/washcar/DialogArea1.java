/*
 * Province picker for AddressSelect, sharing that screen's state through its static fields. The
 * list shows AddressSelect.list1. Tapping a row records the province id in area4, clears the city
 * and district choices and their lists, and resets the labels. It then requests that province's
 * cities from the "province" endpoint behind a loading dialog and closes. success stores the
 * returned list in AddressSelect.list2, and the loading dialog is dismissed on every outcome.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.adapter.AreaAdapter1;
import com.bravevo.washcar.bean.Area2Object;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;

import java.util.HashMap;
import java.util.Map;

public class DialogArea1 extends Dialog implements View.OnClickListener,
		MyNetListener.NetListener {
	private Activity activity;
	private ListView listView;
	private TextView title;
	private String title_s;
	AreaAdapter1 adapter;
	/**
	 * Request tag for the province call; success parses only replies carrying it.
	 */
	private final int ONE = 1;

	public DialogArea1(Activity context, String title) {
		super(context, R.style.MyDialog);
		this.activity = context;
		this.title_s = title;
	}
	private void setAdapter() {
		
		// The adapter reads AddressSelect.list1 directly, so that list must be filled before this
		// dialog is shown.
		adapter = new AreaAdapter1(activity, AddressSelect.list1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				AddressSelect.area4.setProvince(AddressSelect.list1.get(arg2)
						.getArea_id());
				// City and district are set to null because they belonged to the previous
				// province; keeping them would pair the new province with an old city.
				AddressSelect.area4.setCity(null);
				AddressSelect.area4.setArea(null);
				AddressSelect.activity.tv1.setText(AddressSelect.list1.get(arg2)
						.getArea_name());
				AddressSelect.activity.tv2.setText("选择市");
				AddressSelect.activity.tv3.setText("选择区");
				AddressSelect.activity.tv4.setText("");
				AddressSelect.list2.clear();
				AddressSelect.list3.clear();
				AddressSelect.list4.clear();
				// Shown before the request and closed by success or error, whichever arrives.
				LoadingDialog.show(activity, "请稍候...");
				Map<String, String> map = new HashMap<String, String>();
				map.put("province", AddressSelect.list1.get(arg2).getArea_id());
				MyNetListener.getString(activity, ONE, DialogArea1.this,
						PublicClass.PATH + "province", ONE, map);
				// The dialog closes right after sending; the reply still reaches success because
				// this object stays registered as the listener.
				dismiss();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_area);
		findID();
		setAdapter();
	}

	private void findID() {
		listView = (ListView) findViewById(R.id.dialog_area_listview);
		title = (TextView) findViewById(R.id.dialog_area_title);
		title.setText(title_s);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void success(String str, int mark) {
		if (mark == ONE) {
			try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				Area2Object result = gson
						.fromJson(str, Area2Object.class);
				if (result == null) {
					CustomToast.showToast(activity, activity.getResources()
							.getString(R.string.busy));
				} else {

					// Only the literal res "error" is reported; any other res, including null,
					// falls through to taking the list.
					if (result.getRes() != null && result.getRes().equals("error")) {
						CustomToast.showToast(activity, result.getRes());
					}else{
						// A reply without a list leaves the just-cleared list2 empty.
						if(result.getList()!=null){
							AddressSelect.list2 = result.getList();
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showToast(activity, activity.getResources()
						.getString(R.string.busy));
			} finally {
				// finally closes the loading dialog even when parsing throws.
				LoadingDialog.dismiss();
			}

		} else {
			// Replies with any other mark still close the loading dialog.
			LoadingDialog.dismiss();
		}
	}

	@Override
	public void error(String str, int mark) {
		LoadingDialog.dismiss();
	}


	
}
