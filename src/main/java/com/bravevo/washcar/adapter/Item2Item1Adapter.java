/*
 * Shows Order rows, each with its details, a cancel button or an in-progress label, an optional
 * dial button, and an expanded or collapsed section. notifyDataSetChanged reloads the list from
 * MainActivity.activity.item2.item1.list, so that shared list must be updated before refreshing.
 * Both buttons use MyListener, which tells them apart by the integer tag set when the row is
 * inflated. Tag 1 opens DialogCancelOrder for the row's position, and tag 2 calls PublicClass.Tell
 * with that order's getXcgsjh. The row at `index` shows closed_ly instead of open_ly.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevo.washcar.MainActivity;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Order;
import com.bravevo.washcar.dialog.DialogCancelOrder;
import com.bravevo.washcar.tools.PublicClass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Item2Item1Adapter extends BaseAdapter {
    private Activity activity;
    private List<Order> list;
    private LayoutInflater layoutInflater;

    @Override
    public void notifyDataSetChanged() {
        // Replacing the list before the super call makes the redraw count and read rows from the
        // shared list.
        list = MainActivity.activity.item2.item1.list;
        super.notifyDataSetChanged();
    }

    public Item2Item1Adapter(Activity activity, List<Order> list) {
        this.activity = activity;
        this.list = list;
        layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getAdd_img_index() {
        return add_img_index;
    }

    public void setAdd_img_index(int add_img_index) {
        this.add_img_index = add_img_index;
    }

    /**
     * -1 means no row is switched. The matching row hides open_ly and shows closed_ly.
     */
    public int index = -1;
    /**
     * This value is only stored for callers through the getter and setter. getView never reads it.
     */
    public int add_img_index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item2_item1_item, null);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.item2_item1_item_tv1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.item2_item1_item_tv2);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.item2_item1_item_tv3);
            viewHolder.tv4 = (TextView) convertView.findViewById(R.id.item2_item1_item_tv4);
            viewHolder.tv5 = (TextView) convertView.findViewById(R.id.item2_item1_item_tv5);
            viewHolder.tv6 = (TextView) convertView.findViewById(R.id.item2_item1_item_tv6);
            viewHolder.tv7 = (TextView) convertView.findViewById(R.id.item2_item1_item_tv7);
            viewHolder.tv8 = (TextView) convertView.findViewById(R.id.item2_item1_item_tv8);

            viewHolder.xcgsjh = (TextView) convertView.findViewById(R.id.item2_item1_item_xcgsjh);
            viewHolder.yjxcsj = (TextView) convertView.findViewById(R.id.item2_item1_item_yjxcsj);
            viewHolder.btn1 = (TextView) convertView.findViewById(R.id.item2_item1_item_btn1);

            viewHolder.open_ly = (LinearLayout) convertView.findViewById(R.id.item2_item1_open_ly);
            viewHolder.cwh_ly = (LinearLayout) convertView.findViewById(R.id.item2_item1_item_cwh_ly);
            viewHolder.cwh = (TextView) convertView.findViewById(R.id.item2_item1_item_cwh_tv);
            viewHolder.closed_ly = (LinearLayout) convertView.findViewById(R.id.item2_item1_cloesd_ly);

            // The tags are set once, when the view is inflated, and survive reuse.
            // MyListener.onClick branches on them, so one listener class serves both the cancel
            // button and the dial button.
            viewHolder.btn1.setTag(1);
            viewHolder.xcgsjh.setTag(2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // rebind on every call so a recycled row dials the current order's number
        viewHolder.xcgsjh.setOnClickListener(new MyListener(position));

        Order order = list.get(position);

        // A judge_zt of "2" shows the grey in-progress label. Any other value shows the cancel
        // button. getJudge_zt must not be null here.
        if(order.getJudge_zt().equals("2")){
            viewHolder.btn1.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.btn2_bg));
            viewHolder.btn1.setText("正在洗车中…");
            // Clearing the listener is needed because a reused row may still carry the cancel
            // listener from another order.
            viewHolder.btn1.setOnClickListener(null);
        }else{
            viewHolder.btn1.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.btn1_bg));
            viewHolder.btn1.setOnClickListener(new MyListener(position));
            viewHolder.btn1.setText("取消订单");
        }

        // The dial button is hidden when the number is null or empty, so it can only be tapped
        // when there is a number to pass to Tell.
        if(order.getXcgsjh()!=null&&order.getXcgsjh().length()>0){
            viewHolder.xcgsjh.setVisibility(View.VISIBLE);
        }else{
            viewHolder.xcgsjh.setVisibility(View.GONE);
        }

        if(position==index){
            viewHolder.open_ly.setVisibility(View.GONE);
            viewHolder.closed_ly.setVisibility(View.VISIBLE);
        }else{
            viewHolder.open_ly.setVisibility(View.VISIBLE);
            viewHolder.closed_ly.setVisibility(View.GONE);
        }
        // The cwh block is hidden when the value is null or empty. Otherwise it shows the value.
        if(order.getCwh()!=null&&order.getCwh().length()>0){
            viewHolder.cwh_ly.setVisibility(View.VISIBLE);
            viewHolder.cwh.setText(order.getCwh());
        }else{
            viewHolder.cwh_ly.setVisibility(View.GONE);
        }
        // tv1 and tv2 both show getNum, in different parts of the row.
        viewHolder.tv1.setText(order.getNum());

        viewHolder.tv2.setText(order.getNum());
        viewHolder.tv3.setText(order.getMethodsval());
        viewHolder.tv8.setText(order.getRemark());
        viewHolder.tv4.setText(order.getMethods());
        viewHolder.tv5.setText(order.getSzdqstr());
        viewHolder.tv6.setText(order.getGuser());
        viewHolder.tv7.setText(getTime(order.getNumtime()));
        // The field is set to "" when the value is null, so a reused row does not keep the
        // previous order's text.
        if(order.getYjxcsj()!=null){
        viewHolder.yjxcsj.setText(order.getYjxcsj());
        }else{
            viewHolder.yjxcsj.setText("");
        }

        return convertView;
    }

    /**
     * Reads the string as seconds since the epoch, multiplies by 1000 to get milliseconds, and
     * formats the result in the device's default time zone. For example, "0" gives "1970-01-01
     * 00:00:00" under UTC. Any parse failure, including a null or non-numeric string, returns the
     * input unchanged.
     */
    private CharSequence getTime(String string) {
        try {
            SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            string = dateformat1.format(new java.util.Date(Long.valueOf(string) * 1000));
        } catch (Exception e) {

        }
        return string;
    }

    /**
     * Stores the position from when getView last bound the row. onClick looks up that position in
     * the current list, so the list must not shrink between binding and the click.
     */
    class MyListener implements View.OnClickListener {
        int position;

        MyListener(int position) {
            this.position = position;
        }

        // 重写onclick
        @Override
        public void onClick(View v) {
            // The tag is unboxed to an int, so only views tagged in getView may use this listener.
            if ((Integer) v.getTag() == 1) {
                DialogCancelOrder dialogCancelOrder = new DialogCancelOrder(activity,
                        position);
                dialogCancelOrder.show();
            }else if ((Integer) v.getTag() == 2) {
                // Reads the number from the order at click time, using the position stored when
                // the row was bound.
                PublicClass.Tell(activity,list.get(position).getXcgsjh());
            }
        }
    }

    private class ViewHolder {
        private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,xcgsjh,yjxcsj;
        private TextView btn1;
        private LinearLayout closed_ly, open_ly,cwh_ly;
        private TextView cwh;
    }

}
