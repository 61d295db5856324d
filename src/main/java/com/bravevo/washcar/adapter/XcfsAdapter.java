/*
 * Lists wash options, each row a radio icon plus the option and its price, with rows reused
 * through the tag holder. index picks the selected row and starts at 0, so the first option shows
 * as selected until setIndex is called. The caller must then call notifyDataSetChanged for the
 * icons to change.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Xcfs;

import java.util.List;

/**
 * 洗车方式列表：方式 + 价格，index 行选中
 */
public class XcfsAdapter extends BaseAdapter {
	private Activity activity;
	private List<Xcfs> list;
	private LayoutInflater layoutInflater;

	private int index;

	public void setIndex(int index) {
		this.index = index;
	}

	public XcfsAdapter(Activity activity, List<Xcfs> list) {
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
			convertView = layoutInflater.inflate(R.layout.xcfs_item, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.xcfs_item_img);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.xcfs_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Xcfs xcfs = list.get(position);
		// Both icons are set explicitly because a recycled row would otherwise keep the previous
		// row's state.
		if (position == index) {
			viewHolder.img.setImageResource(R.drawable.radio_true);
		} else {
			viewHolder.img.setImageResource(R.drawable.radio_false);
		}
		// Two spaces separate the fields, so fs "A" and value "20" give "A  20 元".
		viewHolder.tv.setText(xcfs.getFs() + "  " + xcfs.getValue() + " 元");
		return convertView;
	}

	private class ViewHolder {
		private ImageView img;
		private TextView tv;
	}

}
