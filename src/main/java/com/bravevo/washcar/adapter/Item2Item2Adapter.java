/*
 * Binds a list of Order records to expandable rows, each showing order text, a rating button and
 * up to four wash photos loaded over the network. getView recycles row views through a ViewHolder
 * stored in the view's tag, then fills each widget from the Order at that position. Clicks on the
 * photos and the rating button all go to one MyListener class, which reads the view's integer tag
 * to choose between opening a photo or showing the rating dialog. The row list is swapped for
 * MainActivity.activity.item2.item2.list whenever notifyDataSetChanged runs, so that shared list
 * is the real data source after the first refresh.
 */
package com.bravevo.washcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.MyImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bravevo.washcar.DialogPJ;
import com.bravevo.washcar.MainActivity;
import com.bravevo.washcar.MyImage;
import com.bravevo.washcar.R;
import com.bravevo.washcar.bean.Order;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.PublicClass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Item2Item2Adapter extends BaseAdapter {

	/**
	 * Position of the one row drawn in its alternate layout (closed_ly shown, open_ly hidden); -1
	 * matches no position, so every row shows open_ly.
	 */
	public int index = -1;
	private Activity activity;
	private List<Order> list;
	private LayoutInflater layoutInflater;
	public int add_img_index = -1;
	
	
	@Override
	public void notifyDataSetChanged() {
		// The list is re-read before super is called so that getCount and getView, run during the
		// refresh, already see the shared list's current size and items.
		this.list = MainActivity.activity.item2.item2.list;
		super.notifyDataSetChanged();
	}

	public Item2Item2Adapter(Activity activity, List<Order> list) {
		super();
		this.activity = activity;
		this.list = list;
		
		// The inflater comes from the Activity once here and is reused for every row that getView
		// inflates.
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
		// A new row is inflated and its widgets looked up only when the ListView has no recycled
		// view; otherwise the holder saved in the tag is reused, so every widget below must be
		// reset on each call or it keeps the previous row's state.
		if(convertView==null){
			
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item2_item2_item, null);
			
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.item2_item2_item_tv1);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.item2_item2_item_tv2);
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.item2_item2_item_tv3);
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.item2_item2_item_tv4);
			viewHolder.tv5 = (TextView) convertView.findViewById(R.id.item2_item2_item_tv5);
			viewHolder.tv6 = (TextView) convertView.findViewById(R.id.item2_item2_item_tv6);
			viewHolder.tv7 = (TextView) convertView.findViewById(R.id.item2_item2_item_tv7);
			viewHolder.tv8 = (TextView) convertView.findViewById(R.id.item2_item2_item_tv8);
			viewHolder.yjxcsj = (TextView) convertView.findViewById(R.id.item2_item2_item_yjxcsj);
			viewHolder.wcsj = (TextView) convertView.findViewById(R.id.item2_item2_item_wcsj);
			viewHolder.pj = (TextView) convertView.findViewById(R.id.item2_item2_item_pj);
			
			viewHolder.open_ly = (LinearLayout)convertView.findViewById(R.id.item2_item2_open_ly);
			viewHolder.closed_ly = (LinearLayout)convertView.findViewById(R.id.item2_item2_cloesd_ly);
			viewHolder.img_ly1 = (LinearLayout)convertView.findViewById(R.id.item2_item2_item_img_ly1);
			viewHolder.img_ly2 = (LinearLayout)convertView.findViewById(R.id.item2_item2_item_img_ly2);
			viewHolder.img1 = (NetworkImageView) convertView.findViewById(R.id.item2_item2_item_img1);
			viewHolder.img2 = (NetworkImageView) convertView.findViewById(R.id.item2_item2_item_img2);
			viewHolder.img3 = (NetworkImageView) convertView.findViewById(R.id.item2_item2_item_img3);
			viewHolder.img4 = (NetworkImageView) convertView.findViewById(R.id.item2_item2_item_img4);
			
			viewHolder.cwh_ly = (LinearLayout)convertView.findViewById(R.id.item2_item2_item_cwh_ly);
			viewHolder.cwh = (TextView)convertView.findViewById(R.id.item2_item2_item_cwh_tv);
			
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Tag 5 tells MyListener.onClick that this view is the rating button; tags 1 to 4 on the
		// photos mean photo indexes instead.
		viewHolder.pj.setTag(5);
		viewHolder.pj.setOnClickListener(new MyListener(position));
		Order order=list.get(position);
		// A pj value of "0" marks an order not yet rated; any other value shows the already-rated
		// style.
		if(order.getPj().equals("0")){
			viewHolder.pj.setBackgroundResource(R.drawable.btn1_bg);
			viewHolder.pj.setText("我要评价");
			// setClickable runs after setOnClickListener above because setting a listener makes
			// the view clickable again; in the else branch this order is what leaves rated orders
			// unclickable.
			viewHolder.pj.setClickable(true);
		}else{
			viewHolder.pj.setBackgroundResource(R.drawable.btn2_bg);
			viewHolder.pj.setText("已评价");
			viewHolder.pj.setClickable(false);
		}
		
		// Compares against index so exactly one row, or none when index is -1, swaps to closed_ly.
		if(position==index){
			viewHolder.open_ly.setVisibility(View.GONE);
			viewHolder.closed_ly.setVisibility(View.VISIBLE);
		}else{
			viewHolder.open_ly.setVisibility(View.VISIBLE);
			viewHolder.closed_ly.setVisibility(View.GONE);
		}
		
		
		viewHolder.tv1.setText(order.getNum());
		viewHolder.tv2.setText(order.getNum());
		viewHolder.tv3.setText(order.getMethodsval());
		viewHolder.tv8.setText(order.getBz());
		viewHolder.tv4.setText(order.getMethods());
		viewHolder.tv5.setText(order.getSzdqstr());
		viewHolder.tv6.setText(order.getGuser());
		// Both times are stored as Unix seconds in strings and shown through getTime; unparsable
		// values are displayed as they are.
		viewHolder.tv7.setText(getTime(order.getNumtime()));
		viewHolder.wcsj.setText(getTime(order.getXctime()));
		
		
		// With a null value the text is not set, so a recycled row keeps whatever text it showed
		// before.
		if(order.getYjxcsj()!=null)
		viewHolder.yjxcsj.setText(order.getYjxcsj());
		
		
		
		if(order.getCwh()!=null && order.getCwh().length()>0){
			viewHolder.cwh_ly.setVisibility(View.VISIBLE);
			viewHolder.cwh.setText(order.getCwh());
		}else{
			viewHolder.cwh_ly.setVisibility(View.GONE);
		}
		
		// Both "|" and ";" act as separators: "a.jpg|b.jpg;c.jpg" becomes three paths. Empty
		// trailing pieces are dropped by split, so "a.jpg;" gives one path.
		String[] path=order.getXc_picture().replace("|", ";").split(";");
		
		// The length check is needed because splitting an empty string yields one empty element,
		// not zero, so path.length alone would be 1 for an order with no photos.
		if(order.getXc_picture().length()<=0 || path.length==0){
			viewHolder.img_ly1.setVisibility(View.GONE);
			viewHolder.img_ly2.setVisibility(View.GONE);
			viewHolder.img1.setVisibility(View.GONE);
			viewHolder.img2.setVisibility(View.GONE);
			viewHolder.img3.setVisibility(View.GONE);
			viewHolder.img4.setVisibility(View.GONE);
		}else{
			if(path.length==1){
				viewHolder.img_ly1.setVisibility(View.VISIBLE);
				viewHolder.img_ly2.setVisibility(View.GONE);
				
				viewHolder.img1.setVisibility(View.VISIBLE);
				// img2 is INVISIBLE rather than GONE so it still takes its place in the first
				// image row while showing nothing.
				viewHolder.img2.setVisibility(View.INVISIBLE);
				viewHolder.img3.setVisibility(View.GONE);
				viewHolder.img4.setVisibility(View.GONE);
				
				
				viewHolder.img1.setImageUrl(PublicClass.IMAGE_PATH+path[0], MyImageLoader.getImageLoader(activity));
				
				// The tags are indexes that MyListener uses to pick the same path from the split
				// string when the photo is clicked.
				viewHolder.img1.setTag(1);
				viewHolder.img2.setTag(2);
				viewHolder.img3.setTag(3);
				viewHolder.img4.setTag(4);
				
				viewHolder.img1.setOnClickListener(new MyListener(position));
				// Listeners of the unused photos are cleared so a recycled row cannot open a photo
				// that belonged to a different order.
				viewHolder.img2.setOnClickListener(null);
				viewHolder.img3.setOnClickListener(null);
				viewHolder.img4.setOnClickListener(null);
				
			}else if(path.length==2){
				viewHolder.img_ly1.setVisibility(View.VISIBLE);
				viewHolder.img_ly2.setVisibility(View.GONE);
				
				viewHolder.img1.setVisibility(View.VISIBLE);
				viewHolder.img2.setVisibility(View.VISIBLE);
				viewHolder.img3.setVisibility(View.GONE);
				viewHolder.img4.setVisibility(View.GONE);
				
				
				viewHolder.img1.setImageUrl(PublicClass.IMAGE_PATH+path[0], MyImageLoader.getImageLoader(activity));
				viewHolder.img2.setImageUrl(PublicClass.IMAGE_PATH+path[1], MyImageLoader.getImageLoader(activity));
				viewHolder.img1.setTag(1);
				viewHolder.img2.setTag(2);
				viewHolder.img3.setTag(3);
				viewHolder.img4.setTag(4);
				
				viewHolder.img1.setOnClickListener(new MyListener(position));
				viewHolder.img2.setOnClickListener(new MyListener(position));
				viewHolder.img3.setOnClickListener(null);
				viewHolder.img4.setOnClickListener(null);
			}else if(path.length==3){
				viewHolder.img_ly1.setVisibility(View.VISIBLE);
				viewHolder.img_ly2.setVisibility(View.VISIBLE);
				
				viewHolder.img1.setVisibility(View.VISIBLE);
				viewHolder.img2.setVisibility(View.VISIBLE);
				viewHolder.img3.setVisibility(View.VISIBLE);
				viewHolder.img4.setVisibility(View.INVISIBLE);
				
				
				viewHolder.img1.setImageUrl(PublicClass.IMAGE_PATH+path[0], MyImageLoader.getImageLoader(activity));
				viewHolder.img2.setImageUrl(PublicClass.IMAGE_PATH+path[1], MyImageLoader.getImageLoader(activity));
				viewHolder.img3.setImageUrl(PublicClass.IMAGE_PATH+path[2], MyImageLoader.getImageLoader(activity));
				viewHolder.img1.setTag(1);
				viewHolder.img2.setTag(2);
				viewHolder.img3.setTag(3);
				viewHolder.img4.setTag(4);
				
				viewHolder.img1.setOnClickListener(new MyListener(position));
				viewHolder.img2.setOnClickListener(new MyListener(position));
				viewHolder.img3.setOnClickListener(new MyListener(position));
				viewHolder.img4.setOnClickListener(null);
			}else if(path.length==4){
				viewHolder.img_ly1.setVisibility(View.VISIBLE);
				viewHolder.img_ly2.setVisibility(View.VISIBLE);
				
				viewHolder.img1.setVisibility(View.VISIBLE);
				viewHolder.img2.setVisibility(View.VISIBLE);
				viewHolder.img3.setVisibility(View.VISIBLE);
				viewHolder.img4.setVisibility(View.VISIBLE);
				
				
				viewHolder.img1.setImageUrl(PublicClass.IMAGE_PATH+path[0], MyImageLoader.getImageLoader(activity));
				viewHolder.img2.setImageUrl(PublicClass.IMAGE_PATH+path[1], MyImageLoader.getImageLoader(activity));
				viewHolder.img3.setImageUrl(PublicClass.IMAGE_PATH+path[2], MyImageLoader.getImageLoader(activity));
				viewHolder.img4.setImageUrl(PublicClass.IMAGE_PATH+path[3], MyImageLoader.getImageLoader(activity));
				
				viewHolder.img1.setTag(1);
				viewHolder.img2.setTag(2);
				viewHolder.img3.setTag(3);
				viewHolder.img4.setTag(4);
				
				viewHolder.img1.setOnClickListener(new MyListener(position));
				viewHolder.img2.setOnClickListener(new MyListener(position));
				viewHolder.img3.setOnClickListener(new MyListener(position));
				viewHolder.img4.setOnClickListener(new MyListener(position));
			}
		}
		
		
		
		return convertView;
	}

	/**
	 * Treats the string as seconds since the epoch, multiplies by 1000 for the millisecond Date
	 * constructor and formats it in the device's default time zone, e.g. "86400" becomes the
	 * instant one day after the epoch. Any exception, including a null or non-numeric input, is
	 * swallowed and the input is returned unchanged.
	 */
	private CharSequence getTime(String time) {

		try {
			SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = dateformat1.format(new Date(Long.valueOf(time) * 1000));
		} catch (Exception e) {
		}
		return time;
	}

	/**
	 * Holds the row position at creation; since one instance is made per bind, it always refers to
	 * the order the row was last bound to.
	 */
	class MyListener implements View.OnClickListener {

		int position;

		MyListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(final View v) {
			Bundle bundle;
			// Every view given this listener has an Integer tag set in getView, so the cast
			// assumes that tag is present.
			if((Integer)v.getTag()==1){
				bundle = new Bundle();
				// The path is split again from the current list at click time, and only the
				// relative path is passed under "PATH", without the IMAGE_PATH prefix used for
				// display.
				bundle.putString("PATH", list.get(position).getXc_picture().replace("|", ";").split(";")[0]);
				ActivityUntil.next(activity, MyImage.class,bundle);
			}else if((Integer)v.getTag()==2){
				bundle = new Bundle();
				bundle.putString("PATH", list.get(position).getXc_picture().replace("|", ";").split(";")[1]);
				ActivityUntil.next(activity, MyImage.class,bundle);
			}else if((Integer)v.getTag()==3){
				bundle = new Bundle();
				bundle.putString("PATH", list.get(position).getXc_picture().replace("|", ";").split(";")[2]);
				ActivityUntil.next(activity, MyImage.class,bundle);
			}else if((Integer)v.getTag()==4){
				bundle = new Bundle();
				bundle.putString("PATH", list.get(position).getXc_picture().replace("|", ";").split(";")[3]);
				ActivityUntil.next(activity, MyImage.class,bundle);
			}else if((Integer)v.getTag()==5){
				
				// Tag 5 builds the rating dialog for this row's Order; it is reached only while
				// the button is clickable, that is, for pj equal to "0".
				DialogPJ dialogPJ = new DialogPJ(activity, list.get(position));
				dialogPJ.show();
			}
		}

	}

	/**
	 * Caches the widgets found in one inflated row so findViewById runs once per row view rather
	 * than on every bind.
	 */
	private class ViewHolder{
		
		private TextView tv1;
		private TextView tv2;
		private TextView tv3;
		private TextView tv4;
		private TextView tv5;
		private TextView tv6;
		private TextView tv7;
		private TextView tv8;
		private TextView yjxcsj;
		private TextView wcsj;
		private TextView pj;
		private LinearLayout open_ly;
		private LinearLayout closed_ly;
		private LinearLayout img_ly1;
		private LinearLayout img_ly2;
		private LinearLayout cwh_ly;
		private TextView cwh;
		private NetworkImageView img1;
		private NetworkImageView img2;
		private NetworkImageView img3;
		private NetworkImageView img4;
	}
	

}
