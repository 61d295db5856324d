/*
 * Backs an AutoCompleteTextView. list holds every candidate, and a Filter copies the matching ones
 * into data, which is all the adapter ever shows. data starts empty, so getCount stays 0 until the
 * first filter pass publishes its results. Matches keep list order and stop at maxMatch.
 */
package com.bravevo.washcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bravevo.washcar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区输入框（AutoCompleteTextView）的提示列表：按输入的文字筛选，最多 maxMatch 条
 */
public class DialogASAdapter1 extends BaseAdapter implements Filterable {
	private List<String> list;
	/**
	 * publishResults replaces this list as a whole; it is never edited in place.
	 */
	private List<String> data = new ArrayList<String>();
	private int maxMatch;
	private LayoutInflater layoutInflater;
	private ArrayFilter filter;

	public DialogASAdapter1(Context context, List<String> list, int maxMatch) {
		this.list = list;
		this.maxMatch = maxMatch;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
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
			convertView = layoutInflater.inflate(R.layout.dialog_a_s_item1, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.dialog_a_s_item1_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv.setText(data.get(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new ArrayFilter();
		return filter;
	}

	private class ArrayFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			List<String> newValues = new ArrayList<String>();
			// A null prefix is treated as empty text, and surrounding spaces are trimmed, so " ab
			// " filters the same as "ab".
			String s = prefix == null ? "" : prefix.toString().trim();
			// The test is a case-sensitive substring match anywhere in the entry. With maxMatch 3
			// and five matching entries, only the first three in list order are kept; a maxMatch
			// of 0 or less yields nothing.
			for (int i = 0; i < list.size() && newValues.size() < maxMatch; i++) {
				if (list.get(i).contains(s))
					newValues.add(list.get(i));
			}
			FilterResults results = new FilterResults();
			results.values = newValues;
			results.count = newValues.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			data = (List<String>) results.values;
			// When there are no matches, observers get notifyDataSetInvalidated instead of a
			// change notice, and data has already been swapped to the empty list.
			if (results.count > 0)
				notifyDataSetChanged();
			else
				notifyDataSetInvalidated();
		}
	}

	private class ViewHolder {
		private TextView tv;
	}

}
