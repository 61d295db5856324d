package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevo.washcar.adapter.RechangeAdapter;
import com.bravevo.washcar.bean.Czje;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one recharge option from a caller-supplied list of Czje entries. Tapping a
 * row writes a recharge-and-bonus label into the caller's TextView and marks that row in the
 * RechangeAdapter. It also stores the entry's id in the static Rechange.id and closes the dialog.
 */
public class Dialog3 extends Dialog implements View.OnClickListener {

	private Activity activity;
	private ListView listView;
	private RechangeAdapter adapter;
	/**
	 * The constructor replaces this with the caller's list; the adapter and the click handler both
	 * read that same list object.
	 */
	private List<Czje> list = new ArrayList<Czje>();
	public int index = 1;
	private TextView textView;

	public Dialog3(Activity activity, TextView textView, List<Czje> list) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.textView = textView;
		this.list = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog3);
		findID();
		adapter = new RechangeAdapter(activity, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// For an entry with recharge 100 and free 20, the label reads 充值100元送20元.
				textView.setText("充值" + list.get(arg2).getRecharge() + "元"
						+"送" + list.get(arg2).getFree() +"元");
				adapter.setIndex(arg2);
				adapter.notifyDataSetChanged();
				// Rechange.id is static, so the chosen id can still be read after this dialog is
				// gone.
				Rechange.id = list.get(arg2).getId();
				dismiss();
			}
		});

	}

	private void findID() {
		listView = (ListView) findViewById(R.id.dialog3_listview);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {


	}

}
