/*
 * Shows the districts held in AddressSelect.list3 in a dialog. Picking a district stores its id in
 * AddressSelect.area4 and updates the district label. It then clears the next level and requests
 * it from the server, with this dialog as the listener. On success, AddressSelect.list4 is
 * replaced with the result and AddressSelect.activity.setAdapter() is called to redraw that level
 * on the screen.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.adapter.AreaAdapter3;
import com.bravevo.washcar.bean.Area4Object;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;

import java.util.HashMap;
import java.util.Map;

/**
 * dialog类--地址选择的区列表
 * 
 */
public class DialogArea3 extends Dialog implements View.OnClickListener,MyNetListener.NetListener {
	private TextView title;
	private ListView listView;
	private final int ONE = 1;
	private Activity activity;
	private String title_s;
	private AreaAdapter3 adapter;

	public DialogArea3(Activity activity,String title) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.title_s = title;
	}
	private void setAdapter(){
		// The adapter wraps whatever list AddressSelect.list3 refers to when the dialog is
		// created, which is the list that DialogArea2's response assigned.
		adapter = new AreaAdapter3(activity, AddressSelect.list3);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
					AddressSelect.area4.setArea(AddressSelect.list3.get(arg2).getArea_id());
					AddressSelect.activity.tv3.setText(AddressSelect.list3.get(arg2).getArea_name());
					AddressSelect.activity.tv4.setText("");
					// The old next-level entries are cleared before the new request goes out.
					AddressSelect.list4.clear();
					LoadingDialog.show(activity, "请稍候...");
					Map<String, String> map = new HashMap<String, String>();
					map.put("area", AddressSelect.list3.get(arg2).getArea_id());
					// The district id is sent as the "area" parameter to PublicClass.PATH +
					// "area". The constant 1 is both the request code and the type that success
					// expects.
					MyNetListener.getString(activity, ONE, DialogArea3.this, PublicClass.PATH+"area", ONE, map);
					DialogArea3.this.dismiss();
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_area);
		findID();
		setAdapter();
		setCanceledOnTouchOutside(true);
	}

	private void findID() {
		listView = (ListView) findViewById(R.id.dialog_area_listview);
		title = (TextView) findViewById(R.id.dialog_area_title);
		title.setText(title_s);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void success(String str_json, int type) {
		try {
			// The raw response is written to the error log under the tag "HH" before parsing.
			Log.e("HH", str_json);
			if (type == ONE) {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				Area4Object result = gson.fromJson(str_json, Area4Object.class);// 解析str_json
				if (result == null) {
					CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
					return;
				}
				// A res of "error" is shown as is and leaves list4 unchanged.
				if(result.getRes()!=null&&result.getRes().equals("error")){
					CustomToast.showToast(activity, result.getRes());
					return;
				}
				if(result.getList()!=null){
					AddressSelect.list4 = result.getList();
					// The screen's adapter is rebuilt only when a list came back, because it reads
					// the newly assigned AddressSelect.list4.
					AddressSelect.activity.setAdapter();
				}
			}
		} catch (Exception e) {
			// Parse exceptions are only printed here, with no toast, and the finally block still
			// closes the loading indicator.
			e.printStackTrace();
		} finally {
			LoadingDialog.dismiss();
		}
	}

	@Override
	public void error(String str_error, int type) {
		LoadingDialog.dismiss();
	}
}
