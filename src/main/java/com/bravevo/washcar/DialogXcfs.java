/*
 * A picker dialog that lists Xcfs entries and marks the row at the static index. Tapping a row
 * stores that position in index, updates the adapter, recolors the caller's TextView and fills it
 * with the entry's getFs text, calls Item1Item2.setPrice, and closes.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevo.washcar.adapter.XcfsAdapter;
import com.bravevo.washcar.bean.Xcfs;

import java.util.ArrayList;
import java.util.List;

public class DialogXcfs extends Dialog implements View.OnClickListener {

	private List<Xcfs> list = new ArrayList<Xcfs>();
	private ListView listView;
	private XcfsAdapter adapter;
	/**
	 * Static, so the last tap carries over to every later dialog, whose onCreate passes it to the
	 * adapter as the marked row.
	 */
	public static int index;
	private Activity activity;
	private TextView tv;

	public DialogXcfs(Activity activity, int theme, List<Xcfs> xcfs, TextView tv) {
		super(activity, theme);
		this.activity = activity;
		this.list = xcfs;
		this.tv = tv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog1);
		findID();
		adapter = new XcfsAdapter(activity, list);
		adapter.setIndex(index);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tv.setTextColor(activity.getResources().getColor(R.color.title));
				index = position;
				adapter.setIndex(index);
				adapter.notifyDataSetChanged();
				// setPrice runs after index has been changed to the tapped position.
				Item1Item2.setPrice();
				tv.setText(list.get(index).getFs());
				dismiss();
			}
		});
	}

	private void findID() {
		listView = (ListView) findViewById(R.id.dialog1_listview);
		// Tapping outside closes the dialog and leaves index and the TextView as they were.
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View view) {
	}

}
