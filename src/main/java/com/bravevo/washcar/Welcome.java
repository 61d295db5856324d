/*
 * Splash screen. After a two-second timer it starts the push SDK, saves the screen width and
 * height, and routes the user. If FIRST_USE_FLAG is set, it opens MainActivity when LOGIN is true
 * and Login otherwise, then finishes. If the flag is not set, it posts to handler, which runs init
 * to show a three-page intro pager. Tapping any page image or the enter text on the last page
 * opens Login and sets FIRST_USE_FLAG, so later launches skip the intro, and then finishes.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.getui.demo.PushDemoReceiver;
import com.igexin.sdk.PushManager;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;
import com.bravevo.washcar.tools.WelcomeDotMarks;
import com.bravevo.washcar.tools.WhatIsNewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 此界面为  第一次打开的欢迎界面
 * 
 * @WelcomeDotMarks  自定义的 欢迎页面的  圆点
 */
public class Welcome extends Activity {
	/**
	 * Created on the main thread, so init, which builds and sets views, runs on the UI thread even
	 * though the timer task does not. The message content is ignored.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			init();
			super.handleMessage(msg);
		}
	};
	private WelcomeDotMarks mDotMarks;//自定义的 欢迎页面的  圆点
	/** Cancelled when this screen is destroyed, so a stale splash opens nothing. */
	private Timer timer = new Timer();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		// The run body executes on the Timer's background thread after the 2000 ms splash delay,
		// which is why the view work is sent through handler.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Push();
				// Width and height are saved under the keys "W" and "H" on every launch.
				SharedPreferencesUntils.SavaInt(getApplicationContext(), "W", PublicClass.getWidth(Welcome.this));
				SharedPreferencesUntils.SavaInt(getApplicationContext(), "H", PublicClass.getHight(Welcome.this));
				if (SharedPreferencesUntils.getBoolean(getApplicationContext(), "FIRST_USE_FLAG")) {
					if (SharedPreferencesUntils.getBoolean(getApplicationContext(), "LOGIN")) {
						ActivityUntil.next(Welcome.this,MainActivity.class, null);
					} else {
						ActivityUntil.next(Welcome.this,Login.class, null);
					}
					// Finishing after starting the next screen removes the splash from the back
					// stack.
					finish();
				}else{
					handler.sendEmptyMessage(1);
				}
			}
		}, 2000);
		
	}

	/**
	 * Reads PUSH_APPID from the manifest meta-data and logs it; a missing package is printed and
	 * skipped. Then PushManager is initialized with the application context.
	 */
	private void Push() {
		// 读取推送配置
		String packageName = getApplicationContext().getPackageName();
		ApplicationInfo appInfo;
		String appid = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(packageName,PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				appid = appInfo.metaData.getString("PUSH_APPID");
				Log.e("HH","appid="+appid);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// SDK初始化，第三方程序启动时，都要进行SDK初始化工作
		PushManager.getInstance().initialize(this.getApplicationContext());
	}
	@Override
	public void onDestroy() {
		Log.d("GetuiSdkDemo", "onDestroy()");
		timer.cancel();
		// Empties the static payload buffer held by PushDemoReceiver.
		PushDemoReceiver.payloadData.delete(0, PushDemoReceiver.payloadData.length());
		super.onDestroy();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back sends the user to the home screen instead of closing the splash, and returns true
		// to consume the key. Other keys go to the default handling.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			Intent home = new Intent(Intent.ACTION_MAIN);
		    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    home.addCategory(Intent.CATEGORY_HOME);
		    startActivity(home);
		    break;
		default:result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	private void init(){
    	// "UPDATE" is set to true each time the intro is built.
    	SharedPreferencesUntils.SavaBoolean(getApplicationContext(), "UPDATE", true);
    	LayoutInflater mLayoutInflater = LayoutInflater.from(this);  
    	View new_feature = mLayoutInflater.inflate(R.layout.what_is_new, null);  
    	View layoutOne = mLayoutInflater.inflate(R.layout.layout1, null);  
    	View layoutTwo = mLayoutInflater.inflate(R.layout.layout2, null);  
    	View layoutThree = mLayoutInflater.inflate(R.layout.layout3, null);
    	ImageView img1 = (ImageView) layoutOne.findViewById(R.id.next1);  
    	ImageView img2 = (ImageView) layoutTwo.findViewById(R.id.next2); 
    	ImageView img3 = (ImageView) layoutThree.findViewById(R.id.next3);
    	TextView btn = (TextView) layoutThree.findViewById(R.id.layout3_get_in);
    	
    	// The three page layouts are wrapped in WhatIsNewAdapter, and each selected page index, 0
    	// to 2, moves the dot marker.
    	ViewPager myViewPager = (ViewPager) new_feature.findViewById(R.id.view_pager);
    	List<View> views = new ArrayList<View>();  
    	views.add(layoutOne);  
    	views.add(layoutTwo);  
    	views.add(layoutThree);
    	myViewPager.setAdapter(new WhatIsNewAdapter(views)); 
    	mDotMarks = (WelcomeDotMarks) new_feature.findViewById(R.id.dot_marks);
    	myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				mDotMarks.updateMark(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
    	// All three page images share the enter button's action through MyListener.
    	img1.setOnClickListener(new MyListener());
    	img2.setOnClickListener(new MyListener());
    	img3.setOnClickListener(new MyListener());
    	btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityUntil.next(Welcome.this, Login.class, null);
		    	SharedPreferencesUntils.SavaBoolean(getApplicationContext(), "FIRST_USE_FLAG", true);
		    	finish();
			}
		});
    	// Replaces the splash layout with the intro view.
    	setContentView(new_feature);
    }
	
	
	/**
	 * Opens Login, marks first use as done and finishes, the same as the enter button.
	 */
	class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			ActivityUntil.next(Welcome.this, Login.class, null);
        	SharedPreferencesUntils.SavaBoolean(getApplicationContext(), "FIRST_USE_FLAG", true);
        	finish();
		}
		
	}
}
