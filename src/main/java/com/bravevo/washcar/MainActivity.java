/*
 * Runs the app's three-page home screen: a ViewPager whose three inflated layouts are driven by
 * Item1, Item2 and Item3, with a bottom bar whose tabs, icons and title follow the selected page.
 * onCreate finds the views, builds the pager and creates Item1 and Item2. It then binds the device
 * for push when logged in, checks for updates and asks the server for a notice. Item3 is only
 * created when page 2 is first selected. Replies from the two requests come back through success
 * and are told apart by the marks ONE and TWO, and camera, gallery and crop results are passed on
 * to item3.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.adapter.ViewPageAdapter;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;
import com.bravevo.washcar.tools.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity implements View.OnClickListener,
		MyNetListener.NetListener {
	// 以下是ViewPage定义
	public ViewPager viewPager; // viewPage对象
	/**
	 * Holds the three inflated page layouts in pager order. Index 0, 1 and 2 go to Item1, Item2
	 * and Item3, so setViewPage must fill this list before any of them is built.
	 */
	private List<View> listViews = new ArrayList<View>(); // View集合
	// 以下是底部定义
	private LinearLayout item1_ly;
	private TextView item1_tv;
	private ImageView item1_img;
	private LinearLayout item2_ly;
	private TextView item2_tv;
	private ImageView item2_img;
	private LinearLayout item3_ly;
	private TextView item3_tv;
	private ImageView item3_img;
	private ImageView phone;
	// 以下View的定义
	public Item1 item1;
	public Item2 item2;
	public Item3 item3;
	// 以下是公用View
	public static MainActivity activity;
	private TextView title;

	@Override
	protected void onStart() {
		super.onStart();
		// Once page 2 has been opened, its data is refreshed each time the screen starts again.
		if (item3!=null) {
			item3.getdata();
		}
		// A PUSH extra of 1 opens page 1 and reloads item2's first list from page 1. A value of 2
		// also turns item2's inner pager to its second page and reloads that list. A missing key
		// reads as 0, which does nothing. The extra is removed, so a later onStart does not repeat it.
		if (getIntent().getExtras() != null) {
			int i = getIntent().getExtras().getInt("PUSH");
			if (i == 1) {// 工单推送
				viewPager.setCurrentItem(1);
				if (item2.item1 != null) {
					item2.item1.list.clear();
					item2.item1.page = 1;
					item2.item1.getData();
				}
			} else if (i == 2) {// 优惠推送
				viewPager.setCurrentItem(1);
				item2.viewPager.setCurrentItem(1);
				if (item2.item2 != null) {
					item2.item2.list.clear();
					item2.item2.page = 1;
					item2.item2.getData();
				}
			}
			getIntent().removeExtra("PUSH");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Ends the home banner's timer thread.
		if (item1 != null && item1.thread != null) {
			item1.thread.interrupt();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// The layout must be set before findID, because findViewById needs it. findID must run
		// before setViewPage, because setViewPage uses viewPager, title and the tab views.
		setContentView(R.layout.activity_main);
		findID();
		setViewPage();
		// item3 is left null, so onStart skips its refresh until page 2 is chosen.
		item1 = null;
		item2 = null;
		item3 = null;
		// These are built after setViewPage because they take their root views from listViews.
		item1 = new Item1(MainActivity.this, listViews.get(0));
		item2 = new Item2(MainActivity.this, listViews.get(1));
		// SendPush replies under mark ONE and getData under mark TWO. Update runs its own check.
		SendPush();
		Update();
		getData();
	}

	/**
	 * Posts an empty parameter map to the "ggts" path under mark TWO; success may answer with a
	 * notice dialog.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		MyNetListener.getString(
				getApplicationContext(), 1, MainActivity.this, PublicClass.PATH
						+ "ggts", TWO, map);
	}

	/**
	 * Starts an update check through UpdateManager each time the screen is created.
	 */
	private void Update() {
		// 检查更新
		UpdateManager manager = new UpdateManager(MainActivity.this);
		// 检查软件更新
		manager.checkUpdateInfo(false);
	}

	/**
	 * Sends only when the LOGIN flag is true and a CID is stored. It posts isloginid, the stored
	 * PHONE as uid and CID as wym to "bdwym" under mark ONE.
	 */
	private void SendPush() {
		if (SharedPreferencesUntils.getBoolean(getApplicationContext(),
				"LOGIN")) {
			if (SharedPreferencesUntils.getString(getApplicationContext(), "CID") != null) {
				Log.e("HH", "进来了");
				Map<String, String> map = new HashMap<String, String>();
				map.put("isloginid", SharedPreferencesUntils.getString(
						getApplicationContext(), "isloginid"));
				map.put("uid", SharedPreferencesUntils.getString(getApplicationContext(), "PHONE"));
				map.put("wym", SharedPreferencesUntils.getString(getApplicationContext(), "CID")); // 设备ID
				MyNetListener.getString(this, 1, this, PublicClass.PATH
						+ "bdwym", ONE, map);
			}
		}
	}

	// viewPage设置
	private void setViewPage() {
		LayoutInflater mInflater = getLayoutInflater();
		// The add order sets the page index. With a null parent, the layouts get their sizing from
		// the pager.
		listViews.add(mInflater.inflate(R.layout.item1, null));
		listViews.add(mInflater.inflate(R.layout.item2, null));
		listViews.add(mInflater.inflate(R.layout.item3, null));

		ViewPageAdapter adapter = new ViewPageAdapter(listViews);
		viewPager.setAdapter(adapter);
		// Selecting page 0 at start does not fire onPageSelected, so the lines below set the
		// page-0 title, colors and icons by hand.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		title.setText(R.string.item1);
		item1_tv.setTextColor(getResources().getColor(R.color.title));
		item2_tv.setTextColor(getResources().getColor(R.color.tv2));
		item3_tv.setTextColor(getResources().getColor(R.color.tv2));
		item1_img.setImageResource(R.drawable.item1_view_press);
		item2_img.setImageResource(R.drawable.item2_view);
		item3_img.setImageResource(R.drawable.item3_view);
	}

	/**
	 * Also sets activity, then sends taps on the three tabs and the phone icon to onClick.
	 */
	private void findID() {
		activity = this;
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		item1_ly = (LinearLayout) findViewById(R.id.main_ly1);
		item2_ly = (LinearLayout) findViewById(R.id.main_ly2);
		item3_ly = (LinearLayout) findViewById(R.id.main_ly3);
		item1_tv = (TextView) findViewById(R.id.main_item1_tv);
		item2_tv = (TextView) findViewById(R.id.main_item2_tv);
		item3_tv = (TextView) findViewById(R.id.main_item3_tv);
		title = (TextView) findViewById(R.id.main_title);
		item1_img = (ImageView) findViewById(R.id.main_item1_img);
		item2_img = (ImageView) findViewById(R.id.main_item2_img);
		item3_img = (ImageView) findViewById(R.id.main_item3_img);
		phone = (ImageView) findViewById(R.id.main_phone);
		item1_ly.setOnClickListener(this);
		item2_ly.setOnClickListener(this);
		item3_ly.setOnClickListener(this);
		phone.setOnClickListener(this);
	}

	// 标签栏View切换监听
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * For index 0, 1 or 2, this first creates that page's controller if it is missing. It then
		 * sets that page's title, gives its tab the title color and pressed icon, and gives the
		 * other two tabs tv2 and plain icons. Any other index does nothing.
		 */
		public void onPageSelected(int arg0) {
			if (arg0 == 0) {
				if (item1 == null) {
					item1 = new Item1(MainActivity.this, listViews.get(0));
				}
				title.setText(R.string.item1);
				item1_tv.setTextColor(getResources().getColor(R.color.title));
				item2_tv.setTextColor(getResources().getColor(R.color.tv2));
				item3_tv.setTextColor(getResources().getColor(R.color.tv2));
				item1_img.setImageResource(R.drawable.item1_view_press);
				item2_img.setImageResource(R.drawable.item2_view);
				item3_img.setImageResource(R.drawable.item3_view);
			} else if (arg0 == 1) {
				if (item2 == null) {
					item2 = new Item2(MainActivity.this, listViews.get(1));
				}
				title.setText(R.string.item2);
				item1_tv.setTextColor(getResources().getColor(R.color.tv2));
				item2_tv.setTextColor(getResources().getColor(R.color.title));
				item3_tv.setTextColor(getResources().getColor(R.color.tv2));
				item1_img.setImageResource(R.drawable.item1_view);
				item2_img.setImageResource(R.drawable.item2_view_press);
				item3_img.setImageResource(R.drawable.item3_view);
			} else if (arg0 == 2) {
				if (item3 == null) {
					item3 = new Item3(MainActivity.this, listViews.get(2));
				}
				title.setText(R.string.item3);
				item1_tv.setTextColor(getResources().getColor(R.color.tv2));
				item2_tv.setTextColor(getResources().getColor(R.color.tv2));
				item3_tv.setTextColor(getResources().getColor(R.color.title));
				item1_img.setImageResource(R.drawable.item1_view);
				item2_img.setImageResource(R.drawable.item2_view);
				item3_img.setImageResource(R.drawable.item3_view_press);
			}
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}

	}

	@Override
	public void onClick(View v) {
		// Tab taps only move the pager; the tab styling happens when the pager calls
		// onPageSelected.
		if (v == item1_ly) {
			viewPager.setCurrentItem(0);
		} else if (v == item2_ly) {
			viewPager.setCurrentItem(1);
		} else if (v == item3_ly) {
			viewPager.setCurrentItem(2);
		} else if (v == phone) {
			// 打电话
			PublicClass.Tell(MainActivity.this, "4001234567");
		}
	}

	// 退出系统
	private long exitTime = 0;

	/**
	 * 双击退出系统
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two back presses within 2000 ms close the screen. For example, with exitTime 0, a press
		// at 10000 ms gives a gap of 10000, so it toasts and stores 10000. A press at 11500 ms
		// then has a gap of 1500 and finishes. A press at 12500 ms instead would have a gap of
		// 2500 and toast again. Back returns true, so super never closes the screen by itself.
		boolean flag = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				CustomToast.showToast(getApplicationContext(), "再按一次返回键退出应用");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Request marks: ONE is the bdwym binding and TWO is the ggts notice.
	 */
	private final int ONE = 1;
	private final int TWO = 2;

	@Override
	public void success(String str, int mark) {
		// Any exception from parsing, or a null res or id, is caught with no handling, so a bad
		// reply shows nothing.
		try {
			Log.e("HH", "mark=" + mark + "  " + str);
			if (mark == ONE) {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				Result result = gson.fromJson(str, Result.class);
				// Gson gives null for an empty body, which shows the busy toast here. A res of "1"
				// triggers nothing.
				if (result == null) {
					CustomToast.showToast(MainActivity.this, getResources()
							.getString(R.string.busy));
				} else {
					if (result.getRes().equals("1")) {
					}
				}
			} else if (mark == TWO) {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				Result result = gson.fromJson(str, Result.class);
				String new_id = SharedPreferencesUntils.getString(
						getApplicationContext(), "NEWID");
				if (result != null) {
					if (result.getRes().equals("1")) {
						if (result.getMes() != null
								&& result.getMes().length() > 0) {
							// A notice whose id equals the stored NEWID is not shown again.
							if (!result.getId().equals(new_id)) {
								DialogNew dialogNew = new DialogNew(
										MainActivity.this, result.getMes(),
										result.getId());
								dialogNew.show();
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Failures of both requests are ignored.
	 */
	@Override
	public void error(String err, int mark) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 拍照返回
		if (requestCode == 2) {
			item3.PAIZHAO(data);
		} else if (requestCode == 1) {// 相册返回
			if (data != null) {
				item3.XIANGCE(data);
			}
		} else if (requestCode == 3) {
			if (data != null) {
				// 裁剪图片
				item3.JIEQU(data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
