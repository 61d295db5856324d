/*
 * Picks a one-character Chinese province abbreviation. The constructor fills a fixed list of 31
 * entries. onCreate shows them through SpinnerAdapter1, and a tap writes the entry into the
 * caller's TextView, stores its position in the static index and closes the dialog.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevo.washcar.adapter.SpinnerAdapter1;

import java.util.ArrayList;
import java.util.List;

public class DialogShen extends Dialog implements OnClickListener{

	private Activity activity;
	
	private ListView listView;
	
	private SpinnerAdapter1 adapter;
	
	private List<String> shens=new ArrayList<String>();
	
	/**
	 * Static, so every instance shares it. It is written here but never read or reset in this
	 * class.
	 */
	public static int index;
	
	private TextView textView;

	public DialogShen(Activity context,TextView textView) {
		super(context, R.style.MyDialog);
		activity=context;
		this.textView=textView;
		// Filled in the constructor so the list is ready before onCreate builds the adapter.
		setdata();
	}
	
	private void setdata(){
		// Clearing first keeps the list at 31 entries even if setdata were called again.
		shens.clear();
		// Several entries carry trailing spaces. They are copied into the TextView as they are, so
		// callers reading that text get the spaces too.
		shens.add("粤 ");
		shens.add("浙");
        shens.add("京");
        shens.add("沪");
        shens.add("川");
        shens.add("津");
        shens.add("渝");
        shens.add("鄂");
        shens.add("赣");
        shens.add("冀");
        shens.add("蒙 ");
        shens.add("鲁");
        shens.add("苏");
        shens.add("辽");
        shens.add("吉");
        shens.add("皖");
        shens.add("湘");
        shens.add("黑");
        shens.add("琼");
        shens.add("贵");
        shens.add("桂");
        shens.add("云 ");
        shens.add("藏   ");
        shens.add("陕 "); 
        shens.add("甘 ");
        shens.add("宁");
        shens.add("青");
        shens.add("豫 ");
        shens.add("闽 ");
        shens.add("新 ");
        shens.add("晋 ");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_shen);
		findID();
		setAdapter();
	}

	private void setAdapter() {
		adapter=new SpinnerAdapter1(activity, shens);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				index=arg2;
				// Example: tapping position 0 sets index to 0 and puts "粤 " with its trailing
				// space into the TextView.
				textView.setText(shens.get(index));
				dismiss();
			}
		});
	}

	private void findID() {
		listView=(ListView) findViewById(R.id.dialog_shen_listview);
		
		// Set here, after the content view exists, so a tap outside closes the dialog with no
		// choice and leaves index and the TextView unchanged.
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		
	}

}
