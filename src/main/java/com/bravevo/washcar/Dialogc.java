/*
 * Lists the letters A to Z in a dialog. When one is tapped, it writes that letter into the
 * TextView given at construction and closes; Register uses it for the plate's region letter.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevo.washcar.adapter.SpinnerAdapter1;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌字母选择，选中的字母写入传入的 TextView
 */
public class Dialogc extends Dialog {

	private Activity activity;

	private ListView listView;

	private SpinnerAdapter1 adapter;

	private List<String> cs = new ArrayList<String>();

	private TextView textView;

	public Dialogc(Activity context, TextView textView) {
		super(context, R.style.MyDialog);
		activity = context;
		this.textView = textView;
		// Fills 26 entries in order, so list position p holds the letter 'A' + p.
		for (char c = 'A'; c <= 'Z'; c++) {
			cs.add(String.valueOf(c));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_c);
		listView = (ListView) findViewById(R.id.dialog_c_listview);
		setCanceledOnTouchOutside(true);
		adapter = new SpinnerAdapter1(activity, cs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Position 0 writes "A" and position 25 writes "Z".
				textView.setText(cs.get(arg2));
				dismiss();
			}
		});
	}

}
