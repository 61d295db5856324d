/*
 * Binds a list of Quan records to list-view rows, each showing the record's value and its validity
 * time formatted as a date. getView inflates the row layout only when no recycled view is given,
 * caches its child views in a ViewHolder stored as the view's tag, and sizes the card from a saved
 * integer. getTime turns the seconds timestamp into text. Rows read the constructor's list until
 * notifyDataSetChanged switches to the static list on Item3Item2Item2, so that list must be filled
 * before refreshing.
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

import com.bravevo.washcar.Item3Item2Item2;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Quan;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Item3Item2Item2Adapter extends BaseAdapter {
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
		// Swaps the reference rather than copying, so later changes to Item3Item2Item2.list show
		// in getCount and getView; a null static list makes getCount throw.
		list = Item3Item2Item2.list;
		super.notifyDataSetChanged();
	}

	public Item3Item2Item2Adapter(Activity activity, List<Quan> list) {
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
		// Ids are just positions, so they do not stay with an item if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a freshly inflated row needs the lookups and sizing; a recycled row already carries
		// its holder in the tag and keeps the height set earlier.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.item3_item2_item2_item, null);
			viewHolder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.item3_item2_item2_item_rl);
			viewHolder.tv1 = (TextView) convertView
					.findViewById(R.id.item3_item2_item2_item_tv1);
			viewHolder.tv2 = (TextView) convertView
					.findViewById(R.id.item3_item2_item2_item_tv2);
			viewHolder.tx1 = (TextView) convertView
					.findViewById(R.id.item_tv1);
			viewHolder.tx2 = (TextView) convertView
					.findViewById(R.id.item_tv2);
			viewHolder.tx3 = (TextView) convertView
					.findViewById(R.id.item_tv3);
			viewHolder.tx4 = (TextView) convertView
					.findViewById(R.id.item_tv4);
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.item3_item2_item2_item_img);
			// Card height follows the saved screen width at a fixed aspect ratio.
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.relativeLayout
					.getLayoutParams();
			// Example: if the value stored under "W" is 1090, (1090 - 10) / 2.3921 ≈ 451.48 and
			// the cast truncates it to 451 pixels. Casting the params requires the card's parent
			// in the row layout to be a LinearLayout.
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
		// The formatted date is appended to a fixed label prefix.
		viewHolder.tv2.setText("有效期至："+getTime(quan.getValidity()));

		return convertView;

	}
	// Formats a Unix timestamp in seconds; returns the input unchanged if it can't be parsed.
	private CharSequence getTime(String validity) {
		try {
			SimpleDateFormat dateformat1 = new SimpleDateFormat(
					"yyyy/MM/dd");
			// The stored value is in seconds, so it is multiplied by 1000 for Date's milliseconds
			// and formatted in the device's default time zone; a null or non-numeric string makes
			// Long.valueOf throw, the catch swallows it, and the original string is returned.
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
	 * Holds the child views found once at inflation, so rebinding a recycled row skips
	 * findViewById.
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
