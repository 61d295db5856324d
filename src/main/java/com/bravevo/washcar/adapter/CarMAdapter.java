/*
 * Shows each car as one text row, with the plate joined from cp1, cp2 and cp3, and reuses rows
 * through a ViewHolder. The list starts as the one passed in. Each notifyDataSetChanged swaps in
 * CarMActivity.activity.list, so that static reference and its list must be set before any
 * refresh.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravevo.washcar.CarMActivity;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.CarList;

import java.util.List;

/**
 * 车辆管理列表：每行显示车牌号
 */
public class CarMAdapter extends BaseAdapter {
	private Activity activity;
	private List<CarList> list;
	private LayoutInflater layoutInflater;

	/**
	 * CarMActivity 替换了自己的 list，这里重新取一次
	 */
	@Override
	public void notifyDataSetChanged() {
		// The swap must come before super: the ListView answers the super call by asking getCount
		// and getView again, and those must already see the new list.
		list = CarMActivity.activity.list;
		super.notifyDataSetChanged();
	}

	public CarMAdapter(Activity activity, List<CarList> list) {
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
			convertView = layoutInflater.inflate(R.layout.car_m_item, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.car_m_item_id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CarList carList = list.get(position);
		// The parts are joined with no separator, so "京", "A" and "12345" give "京A12345"; a null
		// part shows as "null".
		viewHolder.tv.setText(carList.getCp1() + carList.getCp2() + carList.getCp3());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv;
	}

}
