/*
 * Turns a list of area records into one text row each, reusing rows through a ViewHolder kept in
 * each view's tag. Row text always comes from getText, which casts every item to Area1.
 * AreaAdapter2 and AreaAdapter3 inherit that method, and AreaAdapter4 overrides it.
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
import com.bravevo.washcar.bean.Area1;

import java.util.List;

/**
 * 地址选择列表（省，AreaAdapter2-4 的市、区、小区也用它）。保留传入的 list：AddressSelect 和 DialogArea 都在用
 */
public class AreaAdapter1 extends BaseAdapter {
	private Activity activity;
	private List<?> list;
	private LayoutInflater layoutInflater;

	public AreaAdapter1(Activity activity, List<?> list) {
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
		// A new row is inflated and tagged with a holder only when there is no row to recycle; a
		// recycled row keeps its holder and just gets new text.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.area_item, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.area_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv.setText(getText(list.get(position)));
		return convertView;
	}

	/** 行上显示的文字：地区名 */
	protected String getText(Object item) {
		// An item that is not an Area1 or a subclass of it throws ClassCastException here, which
		// is why AreaAdapter4 overrides this method.
		return ((Area1) item).getArea_name();
	}

	private class ViewHolder {
		private TextView tv;
	}

}
