/*
 * Binds the feedback list, where each row shows a message, its reply and a time converted from
 * seconds to a formatted date string. notifyDataSetChanged reloads the list from
 * AdvicActivity.activity.list each time it runs, so the adapter follows the activity's current
 * list even after that field is reassigned.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravevo.washcar.AdvicActivity;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Advic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 意见反馈列表：反馈内容、回复、时间
 */
public class AdvicAdapter extends BaseAdapter {
	private Activity activity;
	private List<Advic> list;
	private LayoutInflater layoutInflater;

	/**
	 * AdvicActivity 替换了自己的 list，这里重新取一次
	 */
	@Override
	public void notifyDataSetChanged() {
		// Requires AdvicActivity.activity to be set; the list passed to the constructor is used
		// only until the first notify.
		list = AdvicActivity.activity.list;
		super.notifyDataSetChanged();
	}

	public AdvicAdapter(Activity activity, List<Advic> list) {
		this.activity = activity;
		this.list = list;
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Rows are inflated only when there is no view to recycle; the holder stored as the tag
		// saves the three lookups on reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.advic_item, null);
			viewHolder.q = (TextView) convertView.findViewById(R.id.advic_item_q);
			viewHolder.a = (TextView) convertView.findViewById(R.id.advic_item_a);
			viewHolder.time = (TextView) convertView.findViewById(R.id.advic_item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Advic advic = list.get(position);
		viewHolder.q.setText(advic.getMes());
		viewHolder.a.setText(advic.getReply());
		viewHolder.time.setText(getTime(advic.getTime()));
		return convertView;
	}

	// 秒级时间戳转为日期，转换失败时原样显示
	private CharSequence getTime(String time) {
		try {
			SimpleDateFormat dateformat1 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Seconds are multiplied by 1000 to get milliseconds, so "60" becomes 60000 ms after
			// the epoch before formatting.
			time = dateformat1.format(new Date(Long.valueOf(time) * 1000));
		} catch (Exception e) {
		}
		// For a non-numeric value such as "abc", Long.valueOf throws and the original string is
		// returned unchanged.
		return time;
	}

	private class ViewHolder {
		private TextView q, a, time;
	}

}
