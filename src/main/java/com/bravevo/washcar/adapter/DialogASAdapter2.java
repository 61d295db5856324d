/*
 * Fills a fixed list of twenty rows, one per position, from Item1Item2.activity.result. Position p
 * reads getPlot_user(p+1). Each row's text joins that entry's getProvincemc, getCitymc, getAreamc
 * and getPlot in that order. The adapter holds no data of its own: every getView call reads the
 * shared result again. This means Item1Item2.activity and its result must be set before the list
 * is drawn, and a refresh shows whatever result holds at that time. The `index` field is only
 * stored for callers; getView never reads it.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravevo.washcar.Item1Item2;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Plot_user1;
import com.bravevo.washcar.bean.Plot_user10;
import com.bravevo.washcar.bean.Plot_user11;
import com.bravevo.washcar.bean.Plot_user12;
import com.bravevo.washcar.bean.Plot_user13;
import com.bravevo.washcar.bean.Plot_user14;
import com.bravevo.washcar.bean.Plot_user15;
import com.bravevo.washcar.bean.Plot_user16;
import com.bravevo.washcar.bean.Plot_user17;
import com.bravevo.washcar.bean.Plot_user18;
import com.bravevo.washcar.bean.Plot_user19;
import com.bravevo.washcar.bean.Plot_user2;
import com.bravevo.washcar.bean.Plot_user20;
import com.bravevo.washcar.bean.Plot_user3;
import com.bravevo.washcar.bean.Plot_user4;
import com.bravevo.washcar.bean.Plot_user5;
import com.bravevo.washcar.bean.Plot_user6;
import com.bravevo.washcar.bean.Plot_user7;
import com.bravevo.washcar.bean.Plot_user8;
import com.bravevo.washcar.bean.Plot_user9;

public class DialogASAdapter2 extends BaseAdapter {

    /**
     * -1 means no row is chosen. Only callers use this value through getIndex and setIndex.
     */
    public int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Only passes the call on. The data is read from the shared result on every getView, so a
     * plain refresh is enough to show new values.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private Activity activity;
    private LayoutInflater layoutInflater;

    /**
     * The activity is used here only to get the LayoutInflater.
     */
    public DialogASAdapter2(Activity activity) {
        this.activity = activity;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count is fixed and does not depend on result. Every visible row dereferences its
        // Plot_userN, so each of the twenty entries must be non-null whenever its row is on
        // screen.
        return 20;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item. Callers that need a row's data must read Plot_userN from result using
        // the position: position 0 maps to Plot_user1, and position 19 maps to Plot_user20.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids run from 0 to 19.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Inflates only when no reused view is given. The ViewHolder in the tag gives back the
        // TextView on later calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.dialog_a_s_item2, null);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.dialog_a_s_item2_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The chain maps position p to getPlot_user(p+1). For example, position 0 reads Plot_user1
        // and position 12 reads Plot_user13. Because getCount is 20, every position from 0 to 19
        // matches a branch, so a reused row's text is always replaced.
        if (position == 0) {
            // The result is read again on each call, so changes made to Item1Item2.activity.result
            // show up on the next redraw without any step in this adapter.
            Plot_user1 plot_user1 = Item1Item2.activity.result
                    .getPlot_user1();
            // The four values are joined with nothing between them, so any separators must already
            // be inside the values.
            viewHolder.tv.setText(plot_user1.getProvincemc()
                    + plot_user1.getCitymc() + plot_user1.getAreamc()
                    + plot_user1.getPlot());
        } else if (position == 1) {
            Plot_user2 plot_user2 = Item1Item2.activity.result
                    .getPlot_user2();
            viewHolder.tv.setText(plot_user2.getProvincemc()
                    + plot_user2.getCitymc() + plot_user2.getAreamc()
                    + plot_user2.getPlot());
        } else if (position == 2) {
            Plot_user3 plot_user3 = Item1Item2.activity.result
                    .getPlot_user3();
            viewHolder.tv.setText(plot_user3.getProvincemc()
                    + plot_user3.getCitymc() + plot_user3.getAreamc()
                    + plot_user3.getPlot());
        } else if (position == 3) {
            Plot_user4 plot_user4 = Item1Item2.activity.result
                    .getPlot_user4();
            viewHolder.tv.setText(plot_user4.getProvincemc()
                    + plot_user4.getCitymc() + plot_user4.getAreamc()
                    + plot_user4.getPlot());
        } else if (position == 4) {
            Plot_user5 plot_user5 = Item1Item2.activity.result
                    .getPlot_user5();
            viewHolder.tv.setText(plot_user5.getProvincemc()
                    + plot_user5.getCitymc() + plot_user5.getAreamc()
                    + plot_user5.getPlot());
        } else if (position == 5) {
            Plot_user6 plot_user6 = Item1Item2.activity.result
                    .getPlot_user6();
            viewHolder.tv.setText(plot_user6.getProvincemc()
                    + plot_user6.getCitymc() + plot_user6.getAreamc()
                    + plot_user6.getPlot());
        } else if (position == 6) {
            Plot_user7 plot_user7 = Item1Item2.activity.result
                    .getPlot_user7();
            viewHolder.tv.setText(plot_user7.getProvincemc()
                    + plot_user7.getCitymc() + plot_user7.getAreamc()
                    + plot_user7.getPlot());
        } else if (position == 7) {
            Plot_user8 plot_user8 = Item1Item2.activity.result
                    .getPlot_user8();
            viewHolder.tv.setText(plot_user8.getProvincemc()
                    + plot_user8.getCitymc() + plot_user8.getAreamc()
                    + plot_user8.getPlot());
        } else if (position == 8) {
            Plot_user9 plot_user9 = Item1Item2.activity.result
                    .getPlot_user9();
            viewHolder.tv.setText(plot_user9.getProvincemc()
                    + plot_user9.getCitymc() + plot_user9.getAreamc()
                    + plot_user9.getPlot());
        } else if (position == 9) {
            // Position 9 is the tenth row and reads Plot_user10. The index is one less than the
            // number in the getter name.
            Plot_user10 plot_user10 = Item1Item2.activity.result
                    .getPlot_user10();
            viewHolder.tv.setText(plot_user10.getProvincemc()
                    + plot_user10.getCitymc() + plot_user10.getAreamc()
                    + plot_user10.getPlot());
        } else if (position == 10) {
            Plot_user11 plot_user11 = Item1Item2.activity.result
                    .getPlot_user11();
            viewHolder.tv.setText(plot_user11.getProvincemc()
                    + plot_user11.getCitymc() + plot_user11.getAreamc()
                    + plot_user11.getPlot());
        } else if (position == 11) {
            Plot_user12 plot_user12 = Item1Item2.activity.result
                    .getPlot_user12();
            viewHolder.tv.setText(plot_user12.getProvincemc()
                    + plot_user12.getCitymc() + plot_user12.getAreamc()
                    + plot_user12.getPlot());
        } else if (position == 12) {
            Plot_user13 plot_user13 = Item1Item2.activity.result
                    .getPlot_user13();
            viewHolder.tv.setText(plot_user13.getProvincemc()
                    + plot_user13.getCitymc() + plot_user13.getAreamc()
                    + plot_user13.getPlot());
        } else if (position == 13) {
            Plot_user14 plot_user14 = Item1Item2.activity.result
                    .getPlot_user14();
            viewHolder.tv.setText(plot_user14.getProvincemc()
                    + plot_user14.getCitymc() + plot_user14.getAreamc()
                    + plot_user14.getPlot());
        } else if (position == 14) {
            Plot_user15 plot_user15 = Item1Item2.activity.result
                    .getPlot_user15();
            viewHolder.tv.setText(plot_user15.getProvincemc()
                    + plot_user15.getCitymc() + plot_user15.getAreamc()
                    + plot_user15.getPlot());
        } else if (position == 15) {
            Plot_user16 plot_user16 = Item1Item2.activity.result
                    .getPlot_user16();
            viewHolder.tv.setText(plot_user16.getProvincemc()
                    + plot_user16.getCitymc() + plot_user16.getAreamc()
                    + plot_user16.getPlot());
        } else if (position == 16) {
            Plot_user17 plot_user17 = Item1Item2.activity.result
                    .getPlot_user17();
            viewHolder.tv.setText(plot_user17.getProvincemc()
                    + plot_user17.getCitymc() + plot_user17.getAreamc()
                    + plot_user17.getPlot());
        } else if (position == 17) {
            Plot_user18 plot_user18 = Item1Item2.activity.result
                    .getPlot_user18();
            viewHolder.tv.setText(plot_user18.getProvincemc()
                    + plot_user18.getCitymc() + plot_user18.getAreamc()
                    + plot_user18.getPlot());
        } else if (position == 18) {
            Plot_user19 plot_user19 = Item1Item2.activity.result
                    .getPlot_user19();
            viewHolder.tv.setText(plot_user19.getProvincemc()
                    + plot_user19.getCitymc() + plot_user19.getAreamc()
                    + plot_user19.getPlot());
        } else if (position == 19) {
            // This is the last branch, for position 19, which is getCount() - 1. If getCount grows
            // past 20, the extra positions match no branch and their rows would keep whatever text
            // the reused view last had.
            Plot_user20 plot_user20 = Item1Item2.activity.result
                    .getPlot_user20();
            viewHolder.tv.setText(plot_user20.getProvincemc()
                    + plot_user20.getCitymc() + plot_user20.getAreamc()
                    + plot_user20.getPlot());
        }

        // The same view is returned whether it was just inflated or reused, and its text has been
        // set by one of the twenty branches.
        return convertView;
    }

    private class ViewHolder {
        private TextView tv;
    }
}
