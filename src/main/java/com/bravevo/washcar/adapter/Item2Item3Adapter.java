/*
 * Binds a list of Order records to rows of text in an expandable layout, with no images or active
 * click handling. getView reuses inflated rows through a ViewHolder kept in the view's tag and
 * fills nine text fields plus an optional text block from each Order. notifyDataSetChanged
 * replaces the row list with MainActivity.activity.item2.item3.list before refreshing, so that
 * shared list is the source of rows after the first refresh.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevo.washcar.MainActivity;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Item2Item3Adapter extends BaseAdapter {

	/**
	 * Position of the single row that shows closed_ly instead of open_ly; the default -1 selects
	 * none.
	 */
	public int index = -1;
	private Activity activity;
	private List<Order> list;
	private LayoutInflater layoutInflater;
	public int add_img_index = -1;
	
	@Override
	public void notifyDataSetChanged() {
		// The shared list is assigned before super runs so the refresh counts and binds the
		// current data.
		this.list = MainActivity.activity.item2.item3.list;
		super.notifyDataSetChanged();
	}
	
	public Item2Item3Adapter(Activity activity, List<Order> list) {
		super();
		this.activity = activity;
		this.list = list;
		
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public int getAdd_img_index() {
		return add_img_index;
	}

	public void setAdd_img_index(int add_img_index) {
		this.add_img_index = add_img_index;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// Inflation and lookups happen only for a new row; recycled rows reuse the holder from the
		// tag, so each field set below overwrites the previous row's content.
		if(convertView==null){
			
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item2_item3_item, null);
			
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.item2_item3_item_tv1);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.item2_item3_item_tv2);
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.item2_item3_item_tv3);
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.item2_item3_item_tv4);
			viewHolder.tv5 = (TextView) convertView.findViewById(R.id.item2_item3_item_tv5);
			viewHolder.tv6 = (TextView) convertView.findViewById(R.id.item2_item3_item_tv6);
			viewHolder.tv7 = (TextView) convertView.findViewById(R.id.item2_item3_item_tv7);
			viewHolder.tv8 = (TextView) convertView.findViewById(R.id.item2_item3_item_tv8);
			viewHolder.tv9 = (TextView) convertView.findViewById(R.id.item2_item3_item_tv9);
			viewHolder.open_ly = (LinearLayout)convertView.findViewById(R.id.item2_item3_open_ly);
			viewHolder.closed_ly = (LinearLayout)convertView.findViewById(R.id.item2_item3_cloesd_ly);
			viewHolder.cwh_ly = (LinearLayout)convertView.findViewById(R.id.item2_item3_item_cwh_ly);
			viewHolder.cwh = (TextView)convertView.findViewById(R.id.item2_item3_item_cwh_tv);
			
			
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		
		Order order=list.get(position);
		
		// Only the row matching index swaps to the closed layout; all others show the open layout.
		if(position==index){
			viewHolder.open_ly.setVisibility(View.GONE);
			viewHolder.closed_ly.setVisibility(View.VISIBLE);
		}else{
			viewHolder.open_ly.setVisibility(View.VISIBLE);
			viewHolder.closed_ly.setVisibility(View.GONE);
		}
		
		
		viewHolder.tv1.setText(order.getNum());
		viewHolder.tv2.setText(order.getNum());
		viewHolder.tv3.setText(order.getMethodsval());
		viewHolder.tv9.setText(order.getRemark());
		viewHolder.tv4.setText(order.getMethods());
		viewHolder.tv5.setText(order.getSzdqstr());
		viewHolder.tv6.setText(order.getGuser());
		// tv7 and tv8 show two timestamps held as Unix seconds strings, formatted by getTime; tv8
		// uses the unsubscribe time.
		viewHolder.tv7.setText(getTime(order.getNumtime()));
		viewHolder.tv8.setText(getTime(order.getUnsubscribe()));
		
		
		
		// The block is shown only for a non-null, non-empty value and hidden otherwise, so a
		// recycled row never keeps an earlier order's text.
		if(order.getCwh()!=null && order.getCwh().length()>0){
			viewHolder.cwh_ly.setVisibility(View.VISIBLE);
			viewHolder.cwh.setText(order.getCwh());
		}else{
			viewHolder.cwh_ly.setVisibility(View.GONE);
		}
		
		
		
		return convertView;
	}

	/**
	 * Multiplies the seconds value by 1000 to get milliseconds and formats date and time in the
	 * default time zone; if parsing fails, the original string is returned as given.
	 */
	private CharSequence getTime(String time) {

		try {
			SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = dateformat1.format(new Date(Long.valueOf(time) * 1000));
		} catch (Exception e) {
		}
		return time;
	}

	class MyListener implements View.OnClickListener {

		int position;

		MyListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(final View v) {
			
		}

	}

	/**
	 * Holds the widget references looked up once for each inflated row.
	 */
	private class ViewHolder{
		
		private TextView tv1;
		private TextView tv2;
		private TextView tv3;
		private TextView tv4;
		private TextView tv5;
		private TextView tv6;
		private TextView tv7;
		private TextView tv8;
		private TextView tv9;
		
		private LinearLayout open_ly;
		private LinearLayout closed_ly;
		private LinearLayout cwh_ly;
		private TextView cwh;
	}
}
