/*
 * Lists recharge options (Czje) as rows with a label built from the recharge and free amounts,
 * plus a check image marking the option at index. The caller changes the choice with setIndex and
 * then calls notifyDataSetChanged. Rows are inflated once and rebound through a cached ViewHolder.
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
import com.bravevo.washcar.bean.Czje;

import java.util.List;

public class RechangeAdapter extends BaseAdapter {

	private Activity activity;

	/**
	 * Starts at 0, so the first option appears chosen before any selection is made.
	 */
	public int index = 0;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public RechangeAdapter(Activity activity, List<Czje> list) {
		this.activity = activity;
		this.list = list;
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Held by reference, so the caller's changes to the list show after a refresh.
	 */
	private List<Czje> list;
	private LayoutInflater layoutInflater;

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

			convertView = layoutInflater.inflate(R.layout.rechange_item, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.rechange_item_tv);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.rechange_item_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Czje czje = list.get(position);
		// Mark the currently chosen recharge option.
		if(position == index){
			viewHolder.img.setImageResource(R.drawable.choose_true);
		}else{
			viewHolder.img.setImageResource(R.drawable.choose_false);
		}
		// The label joins the recharge amount and the free amount into one text line.
		viewHolder.tv.setText("充值"+czje.getRecharge()+"元送"+czje.getFree()+"元");

		return convertView;

	}


	private class ViewHolder {
		private TextView tv;
		private ImageView img;
	}

}
