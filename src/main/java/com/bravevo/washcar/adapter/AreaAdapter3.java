package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Area3;

import java.util.List;

/**
 * 地址选择列表（第3级）。保留传入的 list：AddressSelect 和 DialogArea 都在用
 */
public class AreaAdapter3 extends BaseAdapter {
	private Activity activity;
	private List<Area3> list;
	private LayoutInflater layoutInflater;

	public AreaAdapter3(Activity activity, List<Area3> list) {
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
			convertView = layoutInflater.inflate(R.layout.area_item, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.area_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv.setText(list.get(position).getArea_name());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv;
	}

}
