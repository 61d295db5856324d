/*
 * Car management screen that lists the user's cars, opens the add/edit screen and offers deletion
 * on long press. getData posts uid and isloginid to the clgl endpoint behind a loading dialog, and
 * success turns a res "1" reply into list and notifies the adapter. Tapping a row opens
 * CarMAddOrEdit in edit mode with that CarList serialized into the bundle; the add button opens it
 * with HASADD true. The static activity field lets CarMAddOrEdit call getData to reload after a
 * save.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.adapter.CarMAdapter;
import com.bravevo.washcar.bean.CarList;
import com.bravevo.washcar.bean.CarListObject;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 车辆管理
 *
 */
public class CarMActivity extends Activity implements View.OnClickListener, MyNetListener.NetListener {

	private ImageView			back;				//返回
	private TextView			add;				//添加
	private ListView			listView;
	private CarMAdapter			adapter;			//ListView数据源适配器
	/**
	 * 车辆列表
	 */
	public List<CarList>		list	= new ArrayList<CarList>();
	/**
	 * Set in findID; CarMAddOrEdit calls getData through it after a successful save.
	 */
	public static CarMActivity	activity;			//当前活动对象
	/**
	 * 获取车辆列表标识
	 */
	private final int			ONE		= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_management);
		findID(); // 找到控件
		getData(); // 获取车辆列表
		adapter = new CarMAdapter(this, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the tapped row's position and indexes list directly, so list has to
				// match what the adapter shows.
				Bundle bundle = new Bundle();
				bundle.putBoolean("HASADD", false); // 不添加车辆,只编辑车辆
				bundle.putSerializable("CARLIST", list.get(arg2)); //传进要编辑的车辆
				ActivityUntil.next(CarMActivity.this, CarMAddOrEdit.class, bundle);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				DialogDeleteCar deleteOrder = new DialogDeleteCar(CarMActivity.this, list.get(arg2)); // 弹出删除车辆的dialog
				deleteOrder.show();
				// Returning true consumes the long press, so the item click listener does not also
				// open the edit screen.
				return true;
			}
		});
	}

	/**
	 * 获取车辆列表
	 */
	public void getData() {
		LoadingDialog.show(this, "加载中，请稍候...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", SharedPreferencesUntils.getString(getApplicationContext(), "uid"));
		params.put("isloginid", SharedPreferencesUntils.getString(getApplicationContext(), "isloginid"));
		MyNetListener.getString(getApplicationContext(), ONE, this, PublicClass.PATH + "clgl", 1, params);
	}

	private void findID() {
		activity = this;
		back = (ImageView) findViewById(R.id.car_m_back); //返回
		listView = (ListView) findViewById(R.id.car_m_listview);
		add = (TextView) findViewById(R.id.car_m_add); //添加车辆
		add.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void success(String data, int mark) { //车辆列表
		LoadingDialog.dismiss();
		if (mark == ONE) {
			try {
				// Cleared before parsing, so a failed or unparseable reply leaves the list empty
				// rather than stale.
				list.clear();
				// The raw reply is logged in full at error level under the tag HH.
				Log.e("HH", data);
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
				CarListObject result = gson.fromJson(data, CarListObject.class);
				if (result == null) // 返回的数据为null
					CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.busy));
				else {
					// Any res other than "1" shows the generic busy toast.
					if (result.getRes().equals("1")) {
						list = result.getList();
						adapter.notifyDataSetChanged();
					} else
						CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.busy));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void error(String data, int mark) {
		// No toast on failure; the dialog is just closed.
		LoadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v == back) // 返回
			ActivityUntil.back(this);
		else if (v == add) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("HASADD", true); //添加车辆
			// The add path passes no CARLIST, and CarMAddOrEdit reads that extra only when HASADD
			// is false.
			ActivityUntil.next(this, CarMAddOrEdit.class, bundle);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键，退回上一个页面
			// The back key goes through ActivityUntil.back like the back icon, and the event is
			// still passed to super.
			ActivityUntil.back(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
