/*
 * Fills a grid with car colors, each cell showing the name from CarColor and a swatch painted from
 * its color resource id. The activity is kept only to resolve that id through its resources. Cells
 * are recycled through the tag holder, so the name and the swatch are both rewritten on every
 * call.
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
import com.bravevo.washcar.bean.CarColor;

import java.util.List;

/**
 * 车辆颜色 GridView：色块 + 颜色名
 */
public class ColorAdapter extends BaseAdapter {
	private Activity activity;
	private List<CarColor> list;
	private LayoutInflater layoutInflater;

	public ColorAdapter(Activity activity, List<CarColor> list) {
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
			convertView = layoutInflater.inflate(R.layout.dialog_color_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.dialog_color_item_name);
			viewHolder.view1 = convertView.findViewById(R.id.dialog_color_item_view1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CarColor carColor = list.get(position);
		viewHolder.name.setText(carColor.getName());
		// view1 是色块，view2 是色块外的灰框（布局里固定）
		viewHolder.view1.setBackgroundColor(activity.getResources().getColor(carColor.getRes()));
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private View view1;
	}

}
