/*
 * Asks the user to confirm deleting one bound car. The prompt ends with the car's plate number.
 * Confirming closes the dialog, shows a loading indicator and sends a delete request that carries
 * the stored login values and the car id. On a "1" result, CarMActivity.activity.getData() is
 * called so the car list is reloaded.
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
import com.bravevo.washcar.bean.CarList;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

/**
 * dialog类 --删除车辆dialog
 * 
 */
public class DialogDeleteCar extends Dialog implements View.OnClickListener,MyNetListener.NetListener {
	private Activity activity;
	/**
	 * tv1 is the confirm button and tv2 the cancel button. no holds the prompt text.
	 */
	private TextView tv1,no,tv2;
	private final int ONE = 1;
	private CarList carList;
	public DialogDeleteCar(Activity activity,CarList carList) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.carList = carList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_car);
		findID();
	}

	private void findID() {
		tv1 = (TextView) findViewById(R.id.dialog_delete_car_item1);
		tv2 = (TextView) findViewById(R.id.dialog_delete_car_item2);
		no = (TextView) findViewById(R.id.dialog_delete_car_no);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		// The plate line is appended to the prompt's layout text. For example, the parts "a", "b"
		// and "c" add "\n车牌号：abc".
		no.setText(no.getText()+"\n车牌号："+carList.getCp1()+carList.getCp2()+carList.getCp3());
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		if (v == tv1) {
			// This dialog closes before the request is sent but stays registered as the listener,
			// so success and error still reach this object.
			dismiss();
			LoadingDialog.show(activity, "删除中，请稍候...");
			Map<String, String> map = new HashMap<String, String>();
			// uid and isloginid are read from SharedPreferences on each request and sent with the
			// car id to PublicClass.PATH + "cldel".
			map.put("uid", SharedPreferencesUntils.getString(activity, "uid"));
			map.put("isloginid", SharedPreferencesUntils.getString(activity, "isloginid"));
			map.put("id", carList.getId());
			MyNetListener.getString(activity, ONE, this, PublicClass.PATH+"cldel", ONE, map);
		}else if (v ==tv2) {
			dismiss();
		}
	}

	@Override
	public void success(String str_json, int type) {
		// The loading indicator is closed first, so it disappears even if parsing below throws.
		LoadingDialog.dismiss();
		try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				Result result = gson.fromJson(str_json, Result.class);// 解析str_json
				if (result == null) {
					CustomToast.showToast(activity, activity.getResources().getString(R.string.busy));
				}else if (result.getRes().equals("1")) {
					CustomToast.showToast(activity, "删除成功");
					CarMActivity.activity.getData();
				}else if (result.getRes().equals("2")) {
					CustomToast.showToast(activity, "删除失败");
				}else {
					CustomToast.showToast(activity, result.getRes());
				}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void error(String str_error, int type) {
		// A failed request only closes the loading indicator.
		LoadingDialog.dismiss();
	}
}
