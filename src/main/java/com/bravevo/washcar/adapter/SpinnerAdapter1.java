/*
 * Shows each string of a list as one row. It uses the same row layout and text view as
 * DialogASAdapter1 but does no filtering, so every entry appears in order. Rows are reused through
 * a holder in the view's tag, and the text is reset on every call.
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

import java.util.List;

/**
 * 文字列表（省份简称）
 */
public class SpinnerAdapter1 extends BaseAdapter {
	private Activity activity;
	private List<String> list;
	private LayoutInflater layoutInflater;

	public SpinnerAdapter1(Activity activity, List<String> list) {
		this.activity = activity;
		// The list is held by reference, so after changing it the caller must call
		// notifyDataSetChanged for the rows to update.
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
			convertView = layoutInflater.inflate(R.layout.dialog_a_s_item1, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.dialog_a_s_item1_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv.setText(list.get(position));
		return convertView;
	}

	private class ViewHolder {
		private TextView tv;
	}

}
