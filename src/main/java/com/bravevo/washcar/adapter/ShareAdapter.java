/*
 * Lists invited users, one row each with a phone number and a date. Rows come from the
 * constructor's list until the first notifyDataSetChanged, which swaps in the static Share.list,
 * so that list must be set before any refresh. getTime turns a timestamp string in seconds into
 * yyyy-MM-dd.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravevo.washcar.R;
import com.bravevo.washcar.Share;
import com.bravevo.washcar.bean.Shareuser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我邀请的好友列表：手机号 + 时间
 */
public class ShareAdapter extends BaseAdapter {
	private Activity activity;
	private List<Shareuser> list;
	private LayoutInflater layoutInflater;

	/**
	 * Share 替换了静态的 list，这里重新取一次
	 */
	@Override
	public void notifyDataSetChanged() {
		// The swap comes before super so that the getCount and getView calls that follow already
		// read the new list.
		list = Share.list;
		super.notifyDataSetChanged();
	}

	public ShareAdapter(Activity activity, List<Shareuser> list) {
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.share_item, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.share_item_id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Shareuser shareuser = list.get(position);
		// Four spaces separate the phone number from the date.
		viewHolder.tv.setText(shareuser.getPhone() + "    " + getTime(shareuser.getTime()));
		return convertView;
	}

	// 秒级时间戳转为日期，转换失败时原样显示
	private CharSequence getTime(String time) {
		try {
			SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
			// Seconds are multiplied by 1000 because Date takes milliseconds, and the date is
			// formatted in the device's default time zone. A null time fails in Long.valueOf the
			// same way, and the row then shows "null".
			time = dateformat1.format(new Date(Long.valueOf(time) * 1000));
		} catch (Exception e) {
		}
		return time;
	}

	private class ViewHolder {
		private TextView tv;
	}

}
