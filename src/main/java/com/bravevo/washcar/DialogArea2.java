/*
 * Shows the city list held in AddressSelect.list2 in a dialog. Picking a city stores its id in
 * AddressSelect.area4, resets the district fields on the AddressSelect screen and asks the server
 * for that city's districts. The dialog registers itself as the network listener, so success or
 * error arrive here after it has been dismissed. success then replaces AddressSelect.list3 with
 * the fetched districts.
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
import com.bravevo.washcar.adapter.AreaAdapter2;
import com.bravevo.washcar.bean.Area3Object;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;

import java.util.HashMap;
import java.util.Map;

/**
 * dialog类--地址选择的市列表
 * 
 */
public class DialogArea2 extends Dialog implements View.OnClickListener,MyNetListener.NetListener {
	private TextView title;
	private ListView listView;
	/**
	 * The value 1 is used twice: as the request code passed to MyNetListener.getString and as the
	 * type that success checks.
	 */
	private final int ONE = 1;
	private Activity activity;
	private String title_s;
	private AreaAdapter2 adapter;

	public DialogArea2(Activity activity,String title) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.title_s = title;
	}
	private void setAdapter(){
		adapter = new AreaAdapter2(activity, AddressSelect.list2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The district is set to null so that a district chosen under the previous city
				// cannot stay attached to the new one.
				AddressSelect.area4.setCity(AddressSelect.list2.get(arg2).getArea_id());
				AddressSelect.area4.setArea(null);
				AddressSelect.activity.tv2.setText(AddressSelect.list2.get(arg2).getArea_name());
				AddressSelect.activity.tv3.setText("请选区");
				AddressSelect.activity.tv4.setText("");
				// Both lower-level lists are emptied before the request, so no old districts are
				// offered while the response is pending.
				AddressSelect.list3.clear();
				AddressSelect.list4.clear();
				LoadingDialog.show(activity, "请稍候...");
				Map<String, String> map = new HashMap<String, String>();
				map.put("city", AddressSelect.list2.get(arg2).getArea_id());
				// The city id is sent as the "city" parameter to PublicClass.PATH + "city", and
				// this dialog gets the callback.
				MyNetListener.getString(activity, ONE, DialogArea2.this, PublicClass.PATH+"city", ONE, map);
				DialogArea2.this.dismiss();
			}
		});
	}
	/**
	 * The content view must be set before findID looks up views, and findID must run before
	 * setAdapter, which uses listView.
	 */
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
	public void success(String str_json, int type) {
		try {
			if (type == ONE) {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				Area3Object result = gson.fromJson(str_json, Area3Object.class);// 解析str_json
				// If Gson returns null, for example for an empty body, a generic busy message is
				// shown.
				if (result == null) {
					CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
					return;
				}
				if(result.getRes()!=null&&result.getRes().equals("error")){
					CustomToast.showToast(activity, result.getRes());
					return;
				}
				// The field gets a new reference instead of refilling the cleared list, so
				// DialogArea3 sees the districts when it later builds its adapter from
				// AddressSelect.list3.
				if(result.getList()!=null)
					AddressSelect.list3 = result.getList();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
		} finally {
			// The finally block closes the loading indicator on every path, including the early
			// returns and parse exceptions.
			LoadingDialog.dismiss();
		}
	}

	@Override
	public void error(String str_error, int type) {
		// A failed request only closes the loading indicator and shows no message.
		LoadingDialog.dismiss();
	}
}
