/*
 * Asks the user to confirm deleting one order, showing its order number. Confirming closes the
 * dialog, shows a loading indicator and sends the stored login values with the order id to
 * PublicClass.PATH + "scdd". On a "1" result, the index given to the constructor picks which order
 * list under MainActivity.activity.item2 to reset to page 1 and reload.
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
import com.bravevo.washcar.bean.Order;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

/**
 * dialog类 --删除订单dialog
 * 
 */
public class DialogDeleteOrder extends Dialog implements View.OnClickListener, MyNetListener.NetListener {
	private Activity activity;
	private TextView tv1, no, tv2;
	private final int ONE = 1;
	private Order order;
	int position;
	/**
	 * This selects the list to refresh after a delete: 2 means item2.item2 and 3 means
	 * item2.item3. Any other value refreshes nothing.
	 */
	private int index;

	public DialogDeleteOrder(Activity activity, Order order,int position, int index) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.order = order;
		this.position = position;
		this.index = index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_order);
		findID();
	}

	private void findID() {
		tv1 = (TextView) findViewById(R.id.dialog_delete_order_item1);
		tv2 = (TextView) findViewById(R.id.dialog_delete_order_item2);
		no = (TextView) findViewById(R.id.dialog_delete_order_no);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		// The whole prompt is built here, replacing any layout text, and ends with the order
		// number from getNum.
		no.setText("是否删除该条订单？\n订单号：" + order.getNum());
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		if (v == tv1) {
			// The confirm dialog is closed first, and this instance stays the listener for the
			// delete request.
			dismiss();
			LoadingDialog.show(activity, "删除中，请稍候...");
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", SharedPreferencesUntils.getString(activity, "uid"));
			map.put("isloginid", SharedPreferencesUntils.getString(activity, "isloginid"));
			map.put("id", order.getId());
			MyNetListener.getString(activity, ONE, this, PublicClass.PATH + "scdd", ONE, map);
		} else if (v == tv2) {
			dismiss();
		}
	}

	@Override
	public void success(String str_json, int type) {
		// The loading indicator is closed before parsing, so a thrown exception cannot leave it on
		// screen.
		LoadingDialog.dismiss();
		try {
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
			Result result = gson.fromJson(str_json, Result.class);// 解析str_json
			if (result == null) {
				CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
			} else if (result.getRes().equals("1")) {
				CustomToast.showToast(activity, "删除成功");
				if (index == 2) {
					// The page is reset before getData, so the chosen list reloads from its first
					// page.
					MainActivity.activity.item2.item2.page = 1;
					MainActivity.activity.item2.item2.getData();
				} else if (index == 3) {
					MainActivity.activity.item2.item3.page = 1;
					MainActivity.activity.item2.item3.getData();
				}
			} else if (result.getRes().equals("2")) {
				CustomToast.showToast(activity, "删除失败");
			} else {
				CustomToast.showToast(activity, result.getRes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error(String str_error, int type) {
		// A failed request only closes the loading indicator and shows no message.
		LoadingDialog.dismiss();
	}
}
