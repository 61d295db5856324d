/*
 * Screen that lists the user's feedback entries and leads to the page for adding one. getData
 * shows a loading dialog and posts uid and isloginid from shared preferences to the tslist
 * endpoint, and success or error dismisses the dialog. success parses the reply into an
 * AdvicObject and, when res is "1", replaces list and notifies the adapter that onCreate built
 * over it.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.adapter.AdvicAdapter;
import com.bravevo.washcar.bean.Advic;
import com.bravevo.washcar.bean.AdvicObject;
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
 * 意见反馈
 *
 */
public class AdvicActivity extends Activity implements View.OnClickListener, MyNetListener.NetListener {

	private ImageView					back;					//返回
	private TextView					add;					//添加
	private ListView					listView;
	/**
	 * Latest created instance, set in findID, so other code can reach its public getData and list.
	 */
	public static AdvicActivity			activity;				//当前活动对象
	/**
	 * 获取意见反馈列表标识
	 */
	private final int	ONE	= 1;
	/**
	 * 意见反馈列表
	 */
	public List<Advic> list	= new ArrayList<Advic>();
	/**
	 * ListView数据源适配器
	 */
	private AdvicAdapter				adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice);

		findID(); // 找到控件
		getData(); // 获取意见反馈列表
		adapter = new AdvicAdapter(this, list);
		listView.setAdapter(adapter);
	}

	/**
	 * 获取意见反馈列表
	 */
	public void getData() {
		// The dialog opened here is closed in success and in error.
		LoadingDialog.show(this, "加载中，请稍候...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", SharedPreferencesUntils.getString(this, "uid"));
		params.put("isloginid", SharedPreferencesUntils.getString(this, "isloginid"));
		MyNetListener.getString(getApplicationContext(), ONE, this, PublicClass.PATH + "tslist", 1, params);
	}

	private void findID() {
		activity = this;

		back = (ImageView) findViewById(R.id.advice_back);
		add = (TextView) findViewById(R.id.advice_add);

		listView = (ListView) findViewById(R.id.advice_listview);

		back.setOnClickListener(this);
		add.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == back) // 返回
			ActivityUntil.back(this);
		else if (v == add) // 添加意见反馈
			ActivityUntil.next(this, Item3Item5.class, null);
	}

	@Override
	public void success(String data, int mark) {
		LoadingDialog.dismiss();
		try {
			// The list is emptied before parsing, so after a null reply, a non-1 res or a parse
			// failure the earlier entries are gone from it.
			list.clear();
			Log.e("HH", data);
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
			AdvicObject result = gson.fromJson(data, AdvicObject.class);
			if (result == null) // 返回的数据为null
				CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.busy));
			else {
				// On any res other than "1" the res string itself becomes the toast text; a
				// missing res makes equals throw, and the catch handles it.
				if (result.getRes().equals("1")) {
					list.clear();
					list = result.getList();
					adapter.notifyDataSetChanged();
				} else
					CustomToast.showToast(getApplicationContext(), result.getRes());
			}

		} catch (Exception e) {
			// Malformed JSON is only printed; the dialog was already dismissed above.
			e.printStackTrace();
		}
	}

	@Override
	public void error(String data, int mark) {
		// Failures only close the dialog; the user gets no message and the list keeps its current
		// state.
		LoadingDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键，退回上一个页面
			ActivityUntil.back(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
