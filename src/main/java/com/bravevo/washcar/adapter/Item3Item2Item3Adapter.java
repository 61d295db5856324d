/*
 * Shows Quan records as list-view rows, each with the record's value and its validity time
 * formatted as a date. getView inflates the row layout only for a new view, keeps its child views
 * in a ViewHolder tag for reuse, and sets the card height from a saved integer. getTime converts
 * the seconds timestamp into a date string. The data source is the constructor's list until
 * notifyDataSetChanged replaces it with the static list on Item3Item2Item3, which must therefore
 * be filled before any refresh.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravevo.washcar.Item3Item2Item3;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Quan;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Item3Item2Item3Adapter extends BaseAdapter {
	public int index = -1;
	public int add_img_index = -1;
	private List<Quan> list;
	public int getAdd_img_index() {
		return add_img_index;
	}

	public void setAdd_img_index(int add_img_index) {
		this.add_img_index = add_img_index;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	private Activity activity;
	private LayoutInflater layoutInflater;

	// Reloads the data from the activity's shared list before refreshing.
	@Override
	public void notifyDataSetChanged() {
		// The constructor's list is dropped in favour of this static reference; if it is null, the
		// next getCount call throws.
		list = Item3Item2Item3.list;
		super.notifyDataSetChanged();
	}

	public Item3Item2Item3Adapter(Activity activity, List<Quan> list) {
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
		// Returning the position means an item's id changes whenever its place in the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Lookups and height are done once per inflated row; recycled rows reuse the holder from
		// their tag and the height already applied.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.item3_item2_item3_item, null);
			viewHolder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.item3_item2_item3_item_rl);
			viewHolder.tv1 = (TextView) convertView
					.findViewById(R.id.item3_item2_item3_item_tv1);
			viewHolder.tv2 = (TextView) convertView
					.findViewById(R.id.item3_item2_item3_item_tv2);
			viewHolder.tx1 = (TextView) convertView
					.findViewById(R.id.item_tv1);
			viewHolder.tx2 = (TextView) convertView
					.findViewById(R.id.item_tv2);
			viewHolder.tx3 = (TextView) convertView
					.findViewById(R.id.item_tv3);
			viewHolder.tx4 = (TextView) convertView
					.findViewById(R.id.item_tv4);
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.item3_item2_item3_item_img);
			// Card height follows the saved screen width at a fixed aspect ratio.
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.relativeLayout
					.getLayoutParams();
			// Worked value: a stored "W" of 730 gives (730 - 10) / 2.3921 ≈ 300.99, truncated by
			// the cast to 300 pixels. The cast needs the card to sit directly inside a
			// LinearLayout in the row layout.
			linearParams
					.height = (int) ((SharedPreferencesUntils
							.GetInt(activity, "W") - 10) / 2.3921);
			viewHolder.relativeLayout.setLayoutParams(linearParams);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Quan quan = list.get(position);
		viewHolder.tv1.setText(quan.getValue());
		// A fixed label prefix is joined to the formatted validity date.
		viewHolder.tv2.setText("有效期至："+getTime(quan.getValidity()));
		return convertView;

	}
	// Formats a Unix timestamp in seconds; returns the input unchanged if it can't be parsed.
	private CharSequence getTime(String validity) {
		try {
			SimpleDateFormat dateformat1 = new SimpleDateFormat(
					"yyyy/MM/dd");
			// Seconds are multiplied by 1000 because Date takes milliseconds, and the result uses
			// the device's default time zone; a null or unparsable input throws inside the try, is
			// caught, and comes back unchanged.
			validity = dateformat1.format(new Date(
					Long.valueOf(validity) * 1000));
		} catch (Exception e) {
		}
		return validity;
	}

	class MyListener implements View.OnClickListener {
		int position;

		MyListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * Caches the row's child views so a recycled row is rebound without searching its layout
	 * again.
	 */
	private class ViewHolder {
		public TextView tv1;
		public TextView tv2;
		public RelativeLayout relativeLayout;
		public ImageView img;
		public TextView tx1;
		public TextView tx2;
		public TextView tx3;
		public TextView tx4;
	}

}
