/*
 * Shows MyMessage records as rows that collapse or expand: the collapsed part shows title and
 * time, the expanded part repeats them with the news text, and a marker image flags messages by
 * their judge value. The caller picks the expanded row with setIndex and then refreshes.
 * notifyDataSetChanged swaps the data to the static list on Item3Item4 before redrawing, so that
 * list must be filled first. Row views are inflated once, cached in a ViewHolder tag and rebound
 * on reuse, and getTime renders seconds timestamps as full date and time.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevo.washcar.Item3Item4;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.MyMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Item3Item4Adapter extends BaseAdapter {

	/**
	 * -1 matches no position, so every row starts collapsed.
	 */
	private int index = -1;
	private Activity activity;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Item3Item4Adapter(Activity activity, List<MyMessage> list) {
		this.activity = activity;
		this.list = list;
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private List<MyMessage> list;
	private LayoutInflater layoutInflater;

	// Reloads the data from the activity's shared list before refreshing.
	@Override
	public void notifyDataSetChanged() {
		// Replaces the constructor's list reference; a null static list would make getCount throw.
		list = Item3Item4.list;
		super.notifyDataSetChanged();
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.item3_item4_item,
					null);
			viewHolder.tv1 = (TextView) convertView
					.findViewById(R.id.item3_item_tv1);
			viewHolder.tv2 = (TextView) convertView
					.findViewById(R.id.item3_item_tv2);
			viewHolder.tv3 = (TextView) convertView
					.findViewById(R.id.item3_item_tv3);
			viewHolder.tv4 = (TextView) convertView
					.findViewById(R.id.item3_item_tv4);
			viewHolder.tv5 = (TextView) convertView
					.findViewById(R.id.item3_item_tv5);
			viewHolder.ly1 = (LinearLayout) convertView
					.findViewById(R.id.item3_item_ly1);
			viewHolder.ly2 = (LinearLayout) convertView
					.findViewById(R.id.item3_item_ly2);
			viewHolder.point = (ImageView) convertView
					.findViewById(R.id.item3_item4_point);
			// Stores an Integer tag on the collapsed layout, the type MyListener.onClick casts
			// v.getTag() to.
			viewHolder.ly1.setTag(1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyMessage item3Bena = list.get(position);
		// Show the marker for messages whose judge flag is "0".
		if (item3Bena.getJudge().equals("0")) {
			viewHolder.point.setVisibility(View.VISIBLE);
		} else {
			viewHolder.point.setVisibility(View.INVISIBLE);
		}
		viewHolder.tv1.setText(item3Bena.getTitle());
		viewHolder.tv2.setText(getTime(item3Bena.getTime()));
		viewHolder.tv3.setText(item3Bena.getTitle());
		viewHolder.tv4.setText(getTime(item3Bena.getTime()));
		viewHolder.tv5.setText(item3Bena.getNews());
		// The selected row shows the expanded layout, the others the collapsed one.
		if (position == index) {
			viewHolder.ly1.setVisibility(View.GONE);
			viewHolder.ly2.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ly1.setVisibility(View.VISIBLE);
			viewHolder.ly2.setVisibility(View.GONE);
		}

		return convertView;

	}

	// Formats a Unix timestamp in seconds; returns the input unchanged if it can't be parsed.
	private CharSequence getTime(String time) {
		try {
			SimpleDateFormat dateformat1 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Multiplies seconds by 1000 for Date's milliseconds and formats in the device's
			// default time zone; a null or non-numeric input throws, is caught, and the original
			// string is returned.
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
		public void onClick(View v) {
			Integer tag = (Integer) v.getTag();

		}
	}

	private class ViewHolder {
		private TextView tv1;
		private TextView tv2;
		private TextView tv3;
		private TextView tv4;
		private TextView tv5;
		private ImageView point;
		private LinearLayout ly1;
		private LinearLayout ly2;
	}
}
