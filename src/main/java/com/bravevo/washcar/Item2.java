/*
 * Drives a three-tab header over a ViewPager and is not an activity itself: it gets the host
 * activity and an already inflated view. It inflates three pages and builds the controller for
 * page 0 at once. The controllers for pages 1 and 2 are built the first time their page is
 * selected and then kept. The tab text colours and underline views follow the selected page. The
 * network callbacks are empty.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.bravevo.washcar.adapter.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class Item2 implements View.OnClickListener, MyNetListener.NetListener {

	private Activity activity;
	private View view;
	private TextView item1_tv, item2_tv, item3_tv;
	private View item1_view, item2_view, item3_view;
	public ViewPager viewPager;
	/**
	 * The order of the pages fixes positions 0, 1 and 2, which onClick and onPageSelected rely on.
	 */
	private List<View> listViews = new ArrayList<View>();
	public Item2Item1 item1;
	public Item2Item2 item2;
	public Item2Item3 item3;

	public Item2(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
		findID();
		setViewPage();
		item1 = null;
		item2 = null;
		item3 = null;
		// Built at once because the pager starts on page 0 with no selection change, so
		// onPageSelected would not create it.
		item1 = new Item2Item1(activity, listViews.get(0));
	}

	private void findID() {
		item1_tv = (TextView) view.findViewById(R.id.item2_item1);
		item2_tv = (TextView) view.findViewById(R.id.item2_item2);
		item3_tv = (TextView) view.findViewById(R.id.item2_item3);
		item1_view = view.findViewById(R.id.item2_item1_view);
		item2_view = view.findViewById(R.id.item2_item2_view);
		item3_view = view.findViewById(R.id.item2_item3_view);
		viewPager = (ViewPager) view.findViewById(R.id.item2_viewpager);
		item1_tv.setOnClickListener(this);
		item2_tv.setOnClickListener(this);
		item3_tv.setOnClickListener(this);
	}

	private void setViewPage() {
		LayoutInflater mInflater = activity.getLayoutInflater();
		// Inflated with no parent; the adapter attaches each page when the pager shows it.
		listViews.add(mInflater.inflate(R.layout.item2_item1, null));
		listViews.add(mInflater.inflate(R.layout.item2_item2, null));
		listViews.add(mInflater.inflate(R.layout.item2_item3, null));
		ViewPageAdapter adapter = new ViewPageAdapter(listViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Sets the same starting state as the position 0 branch: the selected tab gets
		// R.color.title and a visible underline, the others get R.color.tv2 and an invisible
		// underline.
		item1_tv.setTextColor(activity.getResources().getColor(R.color.title));
		item2_tv.setTextColor(activity.getResources().getColor(R.color.tv2));
		item3_tv.setTextColor(activity.getResources().getColor(R.color.tv2));
		item1_view.setVisibility(View.VISIBLE);
		item2_view.setVisibility(View.INVISIBLE);
		item3_view.setVisibility(View.INVISIBLE);
	}

	/** 标题点击监听 */
	@Override
	public void onClick(View v) {
		if (v == item1_tv) {
			// Tapping a tab only moves the pager; recolouring happens in onPageSelected, so
			// tapping the tab already shown changes nothing.
			viewPager.setCurrentItem(0);
		} else if (v == item2_tv) {
			viewPager.setCurrentItem(1);
		} else if (v == item3_tv) {
			viewPager.setCurrentItem(2);
		}
	}

	// 界面改变监听
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			if (position == 0) { // 洗车单
				// Each page controller is created at most once and kept, so going back to a page
				// reuses its state.
				if (item1 == null) {
					item1 = new Item2Item1(activity, listViews.get(0));
				}
				item1_tv.setTextColor(activity.getResources().getColor(R.color.title));
				item2_tv.setTextColor(activity.getResources().getColor(R.color.tv2));
				item3_tv.setTextColor(activity.getResources().getColor(R.color.tv2));
				item1_view.setVisibility(View.VISIBLE);
				item2_view.setVisibility(View.INVISIBLE);
				item3_view.setVisibility(View.INVISIBLE);
			} else if (position == 1) {// 会员
				if (item2 == null) {
					item2 = new Item2Item2(activity, listViews.get(1));
				}
				item1_tv.setTextColor(activity.getResources().getColor(R.color.tv2));
				item2_tv.setTextColor(activity.getResources().getColor(R.color.title));
				item3_tv.setTextColor(activity.getResources().getColor(R.color.tv2));
				item1_view.setVisibility(View.INVISIBLE);
				item2_view.setVisibility(View.VISIBLE);
				item3_view.setVisibility(View.INVISIBLE);
			} else if (position == 2) {// 车位
				if (item3 == null) {
					item3 = new Item2Item3(activity, listViews.get(2));
				}
				item1_tv.setTextColor(activity.getResources().getColor(R.color.tv2));
				item2_tv.setTextColor(activity.getResources().getColor(R.color.tv2));
				item3_tv.setTextColor(activity.getResources().getColor(R.color.title));
				item1_view.setVisibility(View.INVISIBLE);
				item2_view.setVisibility(View.INVISIBLE);
				item3_view.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	@Override
	public void success(String str, int mark) {

	}

	@Override
	public void error(String str, int mark) {

	}
}
