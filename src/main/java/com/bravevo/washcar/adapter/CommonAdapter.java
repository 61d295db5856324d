/*
 * Shows question-and-answer entries, filling two text fields per row from getWen and getDa. The
 * constructor's list is used only until the first notifyDataSetChanged. From then on, every
 * refresh replaces it with whatever the shared Common.list holds at that moment, so updating
 * Common.list and then calling notifyDataSetChanged is how new data reaches the screen.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravevo.washcar.Common;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.QANDA;

import java.util.List;

public class CommonAdapter extends BaseAdapter {
    private Activity activity;
    private List<QANDA> list;
    private LayoutInflater layoutInflater;

    @Override
    public void notifyDataSetChanged() {
        // Swapping the list before the super call means the ListView's redraw counts and reads
        // rows from the new list. If Common.list is null, the next getCount call throws.
        list = Common.list;
        super.notifyDataSetChanged();
    }

    public CommonAdapter(Activity activity, List<QANDA> list) {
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

        // A view is inflated and its two TextViews are looked up only when there is no reused
        // view. After that the ViewHolder in the tag gives them back without another findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.common_item, null);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.common_item_q);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.common_item_a);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        QANDA qanda = list.get(position);

        viewHolder.tv1.setText(qanda.getWen());
        viewHolder.tv2.setText(qanda.getDa());

        return convertView;
    }

    private class ViewHolder {
        private TextView tv1,tv2;

    }

}
