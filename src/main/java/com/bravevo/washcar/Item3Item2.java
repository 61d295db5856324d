/*
 * Hosts the coupon screen as three pages in a ViewPager with clickable titles. Tapping a title
 * switches pages, and each page change recolours the titles and moves the underline. The first
 * page's controller is created in onCreate and kept in a static field. The second and third are
 * created only the first time their page is selected and are reused after that.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.washcar.adapter.ViewPageAdapter;
import com.bravevo.washcar.tools.ActivityUntil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的洗车券：未使用、已使用、未领取三页。第一页在 onCreate 里建，其余两页第一次选中时建。
 */
public class Item3Item2 extends Activity implements View.OnClickListener {

	private ImageView back;
	private TextView item1_tv, item2_tv, item3_tv;
	private View item1_view, item2_view, item3_view;
	private ViewPager viewPager;
	private List<View> listViews = new ArrayList<View>();
	/**
	 * Dialog2 reloads this page after a coupon is claimed.
	 */
	public static Item3Item2Item1 item1;
	private Item3Item2Item2 item2;
	private Item3Item2Item3 item3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item3_item2);
		findID();
		// setViewPage needs the title views from findID, because it calls setTab(0).
		setViewPage();
		// Runs after setViewPage because it takes the first inflated page from listViews.
		item1 = new Item3Item2Item1(this, listViews.get(0));
	}

	private void findID() {
		back = (ImageView) findViewById(R.id.item3_item2_back);
		item1_tv = (TextView) findViewById(R.id.item3_item2_item1);
		item2_tv = (TextView) findViewById(R.id.item3_item2_item2);
		item3_tv = (TextView) findViewById(R.id.item3_item2_item3);
		item1_view = findViewById(R.id.item3_item2_item1_view);
		item2_view = findViewById(R.id.item3_item2_item2_view);
		item3_view = findViewById(R.id.item3_item2_item3_view);
		viewPager = (ViewPager) findViewById(R.id.item3_item2_viewpager);
		back.setOnClickListener(this);
		item1_tv.setOnClickListener(this);
		item2_tv.setOnClickListener(this);
		item3_tv.setOnClickListener(this);
	}

	private void setViewPage() {
		LayoutInflater mInflater = getLayoutInflater();
		listViews.add(mInflater.inflate(R.layout.item3_item2_item1, null));
		listViews.add(mInflater.inflate(R.layout.item3_item2_item2, null));
		listViews.add(mInflater.inflate(R.layout.item3_item2_item3, null));
		// Pages are kept in list order, so indices 0, 1 and 2 match the three titles and the
		// indices checked in onPageSelected.
		ViewPageAdapter adapter = new ViewPageAdapter(listViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Highlights the first title at start, since onPageSelected is not called for the initial
		// page.
		setTab(0);
	}

	/** 标题高亮 */
	private void setTab(int position) {
		// The selected title gets R.color.title and the others R.color.tv2; for position 1 only
		// item2_tv is coloured as title and only item2_view is shown. The other underlines use
		// INVISIBLE, so they keep their space in the layout.
		item1_tv.setTextColor(getResources().getColor(position == 0 ? R.color.title : R.color.tv2));
		item2_tv.setTextColor(getResources().getColor(position == 1 ? R.color.title : R.color.tv2));
		item3_tv.setTextColor(getResources().getColor(position == 2 ? R.color.title : R.color.tv2));
		item1_view.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
		item2_view.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
		item3_view.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			ActivityUntil.back(this);
		} else if (v == item1_tv) {
			// Switching with setCurrentItem fires onPageSelected, so title taps go through the
			// same lazy creation and highlighting as swipes.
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
			// The null checks make each controller get created once; a revisited page reuses its
			// controller, and position 0 never reaches these branches.
			if (position == 1 && item2 == null) {// 已使用
				item2 = new Item3Item2Item2(Item3Item2.this, listViews.get(1));
			} else if (position == 2 && item3 == null) {// 未领取
				item3 = new Item3Item2Item3(Item3Item2.this, listViews.get(2));
			}
			setTab(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled by ActivityUntil.back before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUntil.back(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
