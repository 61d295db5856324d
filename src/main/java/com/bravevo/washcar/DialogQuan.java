/*
 * Coupon picker. Tapping a row selects it and writes its value into the caller's TextView. Tapping
 * the selected row again clears the choice to -1 and resets the text. The position is stored in
 * the static index, so a new dialog restores it into its adapter in onCreate. The price is then
 * recalculated through Item1Item2.setPrice when DialogXcfs.index is not -1.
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

import com.bravevo.washcar.adapter.QuanAdapter;
import com.bravevo.washcar.bean.Quan;

import java.util.List;

public class DialogQuan extends Dialog implements OnClickListener{
	
	private Activity activity;
	
	private ListView listView;
	
	private QuanAdapter adapter;
	
	private List<Quan> list;
	
	/**
	 * Static, so it is shared by every instance. It holds the chosen list position, or -1 when
	 * cleared, and starts at 0 before any tap.
	 */
	public static int index;
	
	private TextView textView;

	public DialogQuan(Activity context,List<Quan> list,TextView textView) {
		super(context, R.style.MyDialog);
		activity=context;
		this.textView=textView;
		this.list=list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_quan);
		findID();
		setAdapter();
		adapter.setIndex(index);
	}

	private void setAdapter() {
		adapter=new QuanAdapter(activity, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Example: with row 2 chosen, tapping row 2 sets the index to -1; tapping row 0
				// sets it to 0 and shows that coupon's value.
				if(adapter.getIndex()==arg2){
					adapter.setIndex(-1);
					textView.setText("选择优惠券");
				}else{
					adapter.setIndex(arg2);
					textView.setText("优惠券金额："+list.get(arg2).getValue()+" 元");	
				}
				// Read back from the adapter so the static copy matches what the list marks as
				// chosen.
				index=adapter.getIndex();
				if(DialogXcfs.index!=-1)
					Item1Item2.setPrice();
				dismiss();
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void findID() {
		listView=(ListView) findViewById(R.id.dialog_quan_listview);
		
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		
	}

}
