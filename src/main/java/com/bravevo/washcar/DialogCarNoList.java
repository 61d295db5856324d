/*
 * Lets the user pick one of their bound cars. Choosing a car writes its plate, colour and parking
 * number into the three views the caller passed in. The position of the chosen car is kept in a
 * static field, so the next instance can pass it to the adapter.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevo.washcar.adapter.CarNoListAdapter;
import com.bravevo.washcar.bean.CarList;

import java.util.List;

/**
 * dialog类 --已经绑定的车辆弹出选择车辆信息dialog
 * 
 */
public class DialogCarNoList extends Dialog implements View.OnClickListener{
	private Activity activity;
	/**
	 * This field is static, so the last chosen position outlives the dialog and is shared by every
	 * instance.
	 */
	public static int index;
	private ListView listView;
	private CarNoListAdapter adapter;
	private List<CarList> list;
	private TextView tv1,tv2;
	private EditText chewei;
	public DialogCarNoList(Activity activity,List<CarList> list,TextView tv1,TextView tv2,EditText chewei) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.tv1 = tv1;
		this.tv2 = tv2;
		this.chewei = chewei;
		this.list = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_carno_list);
		findID();
		setAdapter();
		// The remembered position is passed to the adapter after the adapter exists. It refers to
		// a position in whatever list the new instance was given.
		adapter.setIndex(index);
	}
	private void setAdapter(){
		adapter = new CarNoListAdapter(activity, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				index = arg2;
				// The plate is shown as cp1, cp2 and cp3 joined with nothing in between. For
				// example, "a", "b" and "c" give "abc".
				tv1.setText(list.get(arg2).getCp1()+list.get(arg2).getCp2()+list.get(arg2).getCp3());
				tv2.setText(list.get(arg2).getColor());
				// The parking number from getCwh goes into the editable field, where the user can
				// still change it.
				chewei.setText(list.get(arg2).getCwh());
				DialogCarNoList.this.dismiss();
			}
		});
	}
	private void findID() {
		listView = (ListView) findViewById(R.id.dialog_carno_list_listview);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
	}
}
