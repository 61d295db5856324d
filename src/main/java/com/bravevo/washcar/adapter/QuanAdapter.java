/*
 * Lists coupons as rows with a check icon and the amount, reusing rows through the tag holder.
 * index marks the one checked row. The caller changes it with setIndex and must then call
 * notifyDataSetChanged, because nothing here redraws. getIndex lets the caller read which coupon
 * was picked.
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
import com.bravevo.washcar.bean.Quan;

import java.util.List;

/**
 * 选择优惠券列表。index 行打勾，-1 表示不选
 */
public class QuanAdapter extends BaseAdapter {
	private Activity activity;
	private List<Quan> list;
	private LayoutInflater layoutInflater;

	/**
	 * -1 matches no position, since positions start at 0, so no coupon is checked at first; an
	 * index at or past getCount also checks none.
	 */
	private int index = -1;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public QuanAdapter(Activity activity, List<Quan> list) {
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
			convertView = layoutInflater.inflate(R.layout.dialog_quan_item, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.dialog_quan_item_img);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.dialog_quan_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set an icon because a recycled row would otherwise keep the previous row's
		// mark.
		if (position == index) {
			viewHolder.img.setImageResource(R.drawable.choose_true);
		} else {
			viewHolder.img.setImageResource(R.drawable.choose_false);
		}
		// A value of "10" shows "优惠券：10 元"; a null value shows as "null".
		viewHolder.tv.setText("优惠券：" + list.get(position).getValue() + " 元");
		return convertView;
	}

	private class ViewHolder {
		private ImageView img;
		private TextView tv;
	}

}
