/*
 * Binds a list of Quan records to fixed-height rows showing a value and a formatted validity date.
 * Each newly inflated row has its layout height derived from a width read from shared preferences,
 * and recycled rows keep that height through the ViewHolder in the view's tag.
 * notifyDataSetChanged replaces the row list with the static Item3Item2Item1.list before
 * refreshing.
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

import com.bravevo.washcar.Item3Item2Item1;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Quan;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Item3Item2Item1Adapter extends BaseAdapter {
	
	/**
	 * Position marker stored for callers through getIndex and setIndex; getView does not read it.
	 */
	public int index = -1;
	private Activity activity;
	private List<Quan> list;
	private LayoutInflater layoutInflater;
	public int add_img_index = -1;
	
	@Override
	public void notifyDataSetChanged() {
		// Reassigning before super makes the refresh use the static list's current contents.
		this.list = Item3Item2Item1.list;
		super.notifyDataSetChanged();
	}
	
	
	
	public Item3Item2Item1Adapter(Activity activity, List<Quan> list) {
		super();
		this.activity = activity;
		this.list = list;
		
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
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
		// Height is set only when a row is first inflated; recycled rows already carry it.
		if(convertView==null){
			
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item3_item2_item1_item, null);
			
			viewHolder.relativeLayout=(RelativeLayout)convertView.findViewById(R.id.item3_item2_item1_item_rl);
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.item3_item2_item1_item_tv1);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.item3_item2_item1_item_tv2);
			viewHolder.tx1=(TextView)convertView.findViewById(R.id.item_tv1);
			viewHolder.tx2=(TextView)convertView.findViewById(R.id.item_tv2);
			viewHolder.tx3=(TextView)convertView.findViewById(R.id.item_tv3);
			viewHolder.tx4=(TextView)convertView.findViewById(R.id.item_tv4);
			viewHolder.img=(ImageView)convertView.findViewById(R.id.item3_item2_item1_item_img);
			
			
			// scale the coupon row height to the stored screen width
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) viewHolder.relativeLayout.getLayoutParams();  
			// Cast to LinearLayout.LayoutParams requires the relative layout's parent to be a
			// LinearLayout. Example: a stored width of 720 gives (720 - 10) / 2.3921 ≈ 296.8,
			// truncated to 296 pixels.
			linearParams.height =(int)((SharedPreferencesUntils.GetInt(activity,"W")-10)/2.3921);
			viewHolder.relativeLayout.setLayoutParams(linearParams);
			
			
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		
		Quan order=list.get(position);

		viewHolder.tv1.setText(order.getValue());
		// The validity is a Unix seconds string; an unparsable value is appended as it is.
		viewHolder.tv2.setText("有效期至："+getTime(order.getValidity()));
		
		
		
		return convertView;
	}

	/**
	 * Seconds are multiplied by 1000 for the Date constructor and shown as date only, in the
	 * default time zone; on any exception, including null input, the input is returned unchanged.
	 */
	private CharSequence getTime(String time) {

		try {
			SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy/MM/dd");
			time = dateformat1.format(new Date(Long.valueOf(time) * 1000));
		} catch (Exception e) {
		}
		return time;
	}

	class MyListener implements View.OnClickListener {

		int position;

		MyListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(final View v) {
			
		}

	}

	private class ViewHolder{
		
		public TextView tv1;
		public TextView tv2;
		public TextView tx1;
		public TextView tx2;
		public TextView tx3;
		public TextView tx4;
		public RelativeLayout relativeLayout;
		public ImageView img;
	}
	
	
	
	

}
