/*
 * Shows a list of CarList entries, one row each, and marks the row at position `index` as the
 * chosen one. Each row's text is built from the entry's getCp1, getCp2 and getCp3 values. The
 * image shows choose_true for the chosen row and choose_false for every other row. Rows are reused
 * through a ViewHolder kept in the view's tag. setIndex only stores the new position, so callers
 * must call notifyDataSetChanged before the new mark appears.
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
import com.bravevo.washcar.bean.CarList;

import java.util.List;

public class CarNoListAdapter extends BaseAdapter {
	private Activity activity;
	private List<CarList> list;
	private LayoutInflater layoutInflater;

	/**
	 * Starts at 0, so the first row shows as chosen until setIndex changes it. A value outside
	 * 0..getCount()-1, such as -1, leaves no row marked.
	 */
	public int index = 0;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public CarNoListAdapter(Activity activity, List<CarList> list) {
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
			convertView = layoutInflater.inflate(R.layout.dialog_carno_list_item, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.dialog_carno_list_item_tv);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.dialog_carno_list_item_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final CarList carList = list.get(position);

		// Both branches set the image because a reused row may still show the previous row's mark.
		if (position == index) {
			viewHolder.img.setImageResource(R.drawable.choose_true);
		} else {
			viewHolder.img.setImageResource(R.drawable.choose_false);
		}

		viewHolder.tv.setText(carList.getCp1()+carList.getCp2()+carList.getCp3());

		return convertView;
	}

	private class ViewHolder {
		private TextView tv;
		private ImageView img;
	}

}
