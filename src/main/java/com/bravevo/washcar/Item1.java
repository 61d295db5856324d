/*
 * Runs the home tab inside a view owned by a host Activity. Five shortcut areas open PublicWebView
 * pages or the Item1Item2 screen. A MyViewFlipper banner cycles through image URLs kept in images.
 * The constructor loads cached banner JSON (preference IMAGES) into images and then requests the
 * index endpoint. A reply with res "1" replaces images, starts the banner and saves the raw JSON
 * back to the cache. The banner starts only from that reply, not from the cache alone. Swipes move
 * backward or forward, an 8-second timer moves forward, and a tap opens MyWebView for the current
 * entry.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.MyImageLoader;
import com.android.volley.MyNetListener;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.HomeImageObject;
import com.bravevo.washcar.bean.Pc;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomIndicator;
import com.bravevo.washcar.tools.MyViewFlipper;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class Item1 implements View.OnClickListener, GestureDetector.OnGestureListener, View.OnTouchListener,
		MyNetListener.NetListener {
	/** UI控件 */
	private LinearLayout ly1, ly3, ly4, ly5;
	private RelativeLayout ly2;
	/** 其他属性 */
	private Activity activity;
	private View view;
	/** VIEWPAGE部分 */
	private GestureDetector mGestureDetector;
	private MyViewFlipper viewpage;
	/**
	 * Minimum horizontal travel in pixels for a swipe, used by both the flipper's touch listener
	 * and onFling.
	 */
	private int fling_min_distance = 50;
	/**
	 * With 0 here, any non-zero fling speed passes the velocity check.
	 */
	private int fling_min_velocity = 0;
	/**
	 * setView always sets mCurrPos and index together to the position shown.
	 */
	private int mCurrPos = 0;
	private LayoutInflater mInflater;
	private CustomIndicator customIndicator;

	private final int ONE = 1;
	private List<String> images = new ArrayList<String>();
	private int index = 0;
	/** The banner's timer thread. */
	Thread thread;

	public Item1(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
		findID();
		getData();
	}

	private void getData() {
		// 读取缓存的轮播图
		Gson gs = null;
		// A missing or unreadable cache throws into the catch and leaves images empty; the network
		// request below is sent either way.
		try {
			gs = new GsonBuilder().enableComplexMapKeySerialization().create();
			HomeImageObject result = gs.fromJson(SharedPreferencesUntils.getString(activity, "IMAGES"),
					HomeImageObject.class);
			if (result != null) {
				if (result.getRes().equals("1")) {
					images.clear();
					for (int i = 0; i < result.getPc().size(); i++) {
						images.add(PublicClass.IMAGE_PATH + result.getPc().get(i).getTpurl());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, String> map = new HashMap<String, String>();
		// The uid parameter is filled from the PHONE preference.
		map.put("uid", SharedPreferencesUntils.getString(activity, "PHONE"));
		MyNetListener.getString(activity, ONE, this, PublicClass.PATH + "index", ONE, map);
	}

	/**
	 * Each call starts one more timer thread, which loops until interrupted; MainActivity
	 * interrupts the last one when it is destroyed.
	 */
	private void setviewpage() {
		customIndicator.setCount(images.size());
		mGestureDetector = new GestureDetector(this);
		// setView(x, 0) never wraps, so every start shows image 0 and resets the position to 0.
		setView(mCurrPos, 0);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						// Every 8000 ms it posts message 111 so the page change happens on the
						// handler's thread. Interrupting the sleep ends the loop.
						Thread.sleep(8000L);
						handler.sendEmptyMessage(111);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread = new Thread(runnable);
		thread.start();
		viewpage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swipes are judged from the x at DOWN and at UP. For example, DOWN at 300 and UP
				// at 200 gives 300 - 200 = 100 > 50, so the next page shows. UP at 280 differs by
				// only 20, so it counts as a tap.
				switch (event.getAction()) {
				// 手指落下屏幕，那一瞬间发生的事件
				case MotionEvent.ACTION_DOWN:
					oldTouchValue = event.getX();
					break;
				// 手指离开屏幕，那一瞬间发生的事件
				case MotionEvent.ACTION_UP:
					/**
					 * oldTouchValue - currentX > 50 跳转至下一个界面，
					 * currentX - oldTouchValue > 50 跳转至上一个界面，否则视为点击
					 */
					float currentX = event.getX();
					// 从右向左滑动的时候结束的坐标会比开始的坐标小
					if (currentX - oldTouchValue > fling_min_distance) {
						showPreviousView();
					} else if (oldTouchValue - currentX > fling_min_distance) {
						showNextView();
					} else {
						// A tap opens a page only after a reply has been parsed and when the
						// current entry's bz is non-empty. The URL is access_url followed by id.
						if (result!=null&&result.getPc().get(index).getBz()!=null&&result.getPc().get(index).getBz().length()>0) {
							Bundle bundle = new Bundle();
							bundle.putString("PATH", result.getPc().get(index).getAccess_url()+ result.getPc().get(index).getId());
							ActivityUntil.next(activity, MyWebView.class, bundle);
						}
					}
					break;
				}
				// Returning true consumes DOWN, which is needed for this listener to receive the
				// later UP.
				return true;
			}
		});
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs Item1, so
	 * showNextView runs there and not on the timer thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 111) {
				showNextView();
			}
		};
	};

	private void findID() {
		// setView uses this inflater to build a fresh page for each image.
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ly1 = (LinearLayout) view.findViewById(R.id.item1_ly1);// 违章查询
		ly2 = (RelativeLayout) view.findViewById(R.id.item1_ly2);// 一键洗车
		ly3 = (LinearLayout) view.findViewById(R.id.item1_ly3);// 天气查询
		ly4 = (LinearLayout) view.findViewById(R.id.item1_ly4);// 保险理赔
		ly5 = (LinearLayout) view.findViewById(R.id.item1_ly5);// 交通查询
		viewpage = (MyViewFlipper) view.findViewById(R.id.item1_viewflipper);
		customIndicator = (CustomIndicator) view.findViewById(R.id.item1_customIndicator);
		// 加入监听事件
		ly1.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);
		ly4.setOnClickListener(this);
		ly5.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		/** 违章查询 */
		if (view == ly1) {
			// Each web shortcut passes the page address as PATH and the title as TITLE; the
			// wash-car area opens Item1Item2 with no bundle.
			Bundle bundle = new Bundle();
			bundle.putString("PATH", "http://m.weizhang8.cn");
			bundle.putString("TITLE", "违章查询");
			ActivityUntil.next(activity, PublicWebView.class, bundle);
		}
		/** 一键洗车 */
		else if (view == ly2) {
			ActivityUntil.next(activity, Item1Item2.class, null);
		}
		/** 天气查询 */
		else if (view == ly3) {
			Bundle bundle = new Bundle();
			bundle.putString("PATH", "http://weather1.sina.cn/?vt=4");
			bundle.putString("TITLE", "天气查询");
			ActivityUntil.next(activity, PublicWebView.class, bundle);
		}
		/** 保险理赔 */
		else if (view == ly4) {
			Bundle bundle = new Bundle();
			bundle.putString("PATH", "http://caifu.baidu.com/m#/carinsurance/index");
			bundle.putString("TITLE", "保险理赔");
			ActivityUntil.next(activity, PublicWebView.class, bundle);
		}
		/** 交通查询 */
		else if (view == ly5) {
			Bundle bundle = new Bundle();
			bundle.putString("PATH",
					"http://m.ctrip.com/html5/?sourceid=497&allianceid=4897&sid=182042&utm_source=baidu&utm_medium=cpc&utm_campaign=baidu497&sepopup=12&autoawaken=close");
			bundle.putString("TITLE", "交通查询");
			ActivityUntil.next(activity, PublicWebView.class, bundle);
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// mGestureDetector is created only in setviewpage, so it must run before this method.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A start x minus end x above 50 is a leftward fling and moves forward; the reverse moves
		// back.
		if (e1.getX() - e2.getX() > fling_min_distance && Math.abs(velocityX) > fling_min_velocity) {
			showNextView();
		} else if (e2.getX() - e1.getX() > fling_min_distance && Math.abs(velocityX) > fling_min_velocity) {
			showPreviousView();
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	private void showNextView() {
		// The target page is built and added first, then the flipper animates to it, and the
		// indicator is updated from the new mCurrPos.
		setView(mCurrPos, mCurrPos + 1);
		viewpage.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_in));
		viewpage.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_out));
		viewpage.showNext();
		customIndicator.setCurrentPosition(mCurrPos);
	}

	private void showPreviousView() {
		setView(mCurrPos, mCurrPos - 1);
		viewpage.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_right_in));
		viewpage.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_right_out));
		viewpage.showPrevious();
		customIndicator.setCurrentPosition(mCurrPos);
	}

	private void setView(int curr, int next) {
		View v = mInflater.inflate(R.layout.flipper_item, null);
		NetworkImageView iv = (NetworkImageView) v.findViewById(R.id.img);
		// Wraps at both ends. With 3 images, moving from 2 to 3 gives 3 > 2, so next becomes 0.
		// Moving from 0 to -1 gives next = 2.
		if (curr < next && next > images.size() - 1) {
			next = 0;
		} else if (curr > next && next < 0) {
			next = images.size() - 1;
		}
		// Loads the URL through NetworkImageView with the shared image loader.
		iv.setImageUrl(images.get(next), MyImageLoader.getImageLoader(activity));
		// Removing the oldest child first keeps the flipper at two pages at most before the new
		// one is added at the end.
		if (viewpage.getChildCount() > 1) {
			viewpage.removeViewAt(0);
		}
		viewpage.addView(v, viewpage.getChildCount(), new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT));
		mCurrPos = next;
		index = next;
	}

	private float oldTouchValue;
	/**
	 * Holds the latest parsed server reply and stays null until success; the tap handler reads
	 * entries from it.
	 */
	HomeImageObject result;

	@Override
	public void success(String str, int mark) {
		try {
			if (mark == ONE) {
				Log.e("HH", str);
				Gson gs = new GsonBuilder().enableComplexMapKeySerialization().create();
				result = gs.fromJson(str, HomeImageObject.class);
				if (result != null) {
					// Any other res leaves images as the cache loaded them.
					if (result.getRes().equals("1")) {
						images.clear();
						for (int i = 0; i < result.getPc().size(); i++) {
							images.add(PublicClass.IMAGE_PATH + result.getPc().get(i).getTpurl());
						}
						setviewpage();
						if (images.size() > 0) {
							// The cache is written only when at least one image came back, so an
							// empty list never overwrites earlier cached JSON.
							customIndicator.removeAllViewsInLayout();
							customIndicator.setCount(images.size());
							SharedPreferencesUntils.SavaString(activity, "IMAGES", str);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error(String str, int mark) {
	}
}
