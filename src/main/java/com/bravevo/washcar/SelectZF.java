/*
 * Lets the user pick one of three payment methods for a car-wash order and then submits the order.
 * On creation it reads the fee from the intent extra "methodsval" and shows it. It also requests
 * the user's profile, whose reply shows the balance and fills gexx, which balance payment needs.
 * Tapping a row sets TYPE and swaps the check images. Submit disables the button and builds the
 * order parameters from intent extras and the static AddressSelect.area4; for types 1 and 2 it
 * posts the order, and for type 3 it opens the password dialog. Replies arrive in success or error
 * and are told apart by their request mark.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.GEXX;
import com.bravevo.washcar.bean.GRXXObject;
import com.bravevo.washcar.bean.OrderResult;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

/**
 * 此界面为选择 支付方式
 */
public class SelectZF extends Activity implements View.OnClickListener,
		MyNetListener.NetListener {
	/**
	 * Static handle to the current instance, assigned in findID so other classes can reach this
	 * screen.
	 */
	public static SelectZF activity;

	private ImageView back,/* 返回 */
	img1,/* 支付宝图片 */
	img2,/* 微信图片 */
	img3;/* 余额支付图片 */
	private TextView price_tv, /* 需要支付多少钱 */
	submit,/* 提交 */
	yue;

	private LinearLayout ly1,// 支付宝
			ly2,// 微信
			ly3;// 余额

	/**
	 * Values 1, 2 and 3 match the rows ly1, ly2 and ly3. It is read again when the order reply
	 * arrives, so its value at that moment decides which payment dialog opens.
	 */
	private int TYPE = 3;// 选择哪种支付方式（默认为余额支付）

	/**
	 * Each request passes one of these marks, and success gets it back to tell the profile reply
	 * from the order reply.
	 */
	private final int ONE = 1,/* 获取个人信息接口 */
	THREE = 3;/* 提交订单接口 */
	/**
	 * Stays null until a profile reply with res "1" arrives; until then, tapping submit with
	 * balance payment selected does nothing.
	 */
	GEXX gexx; // 个人信息

	private String zfje; // 前面一个页面传过来的需要支付的钱

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.select_cz);
		// Assumes the intent carries extras. zfje must be read before findID, because findID
		// writes it into price_tv.
		zfje = getIntent().getExtras().getString("methodsval");
		
		findID();
		getData();
	}

	// 获取个人信息的接口
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid",SharedPreferencesUntils.getString(getApplicationContext(), "uid"));
		map.put("isloginid",SharedPreferencesUntils.getString(getApplicationContext(), "isloginid"));
		// The profile request sends the saved uid and isloginid, and its reply comes back to
		// success with mark ONE.
		MyNetListener.getString(this, 1, this, PublicClass.PATH + "gexx", ONE,
				map);
	}

	/** 根据ID找到控件 */
	private void findID() {
		activity = this;// 设置这个activity为全局
		back = (ImageView) findViewById(R.id.select_zf_back);
		
		img1 = (ImageView) findViewById(R.id.select_zf__ly1_img);
		img2 = (ImageView) findViewById(R.id.select_zf__ly2_img);
		img3 = (ImageView) findViewById(R.id.select_zf__ly3_img);
		
		ly1 = (LinearLayout) findViewById(R.id.select_zf__ly1);
		ly2 = (LinearLayout) findViewById(R.id.select_zf__ly2);
		ly3 = (LinearLayout) findViewById(R.id.select_zf__ly3);
		
		submit = (TextView) findViewById(R.id.select_zf__submit);
		price_tv = (TextView) findViewById(R.id.select_zf__price);
		yue = (TextView) findViewById(R.id.select_cz__yue);

		ly1.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);
		submit.setOnClickListener(this);
		back.setOnClickListener(this);

		price_tv.setText(zfje);// 将钱显示出来
	}

	@Override
	/** 监听的点击事件 */
	public void onClick(View v) {
		if (v == ly1) {
			// 支付宝
			TYPE = 1;
			img1.setImageResource(R.drawable.choose_true);
			img2.setImageResource(R.drawable.choose_false);
			img3.setImageResource(R.drawable.choose_false);

		} else if (v == ly2) {
			// 微信
			TYPE = 2;
			img1.setImageResource(R.drawable.choose_false);
			img2.setImageResource(R.drawable.choose_true);
			img3.setImageResource(R.drawable.choose_false);

		} else if (v == ly3) {
			// 余额
			TYPE = 3;
			img1.setImageResource(R.drawable.choose_false);
			img2.setImageResource(R.drawable.choose_false);
			img3.setImageResource(R.drawable.choose_true);

		} else if (v == submit) {
			// 提交按钮
			submit.setEnabled(false);
			// The button was disabled just above to block a second submit; the failure paths
			// below, in success and in error turn it back on.
			Map<String, String> map = new HashMap<String, String>();

			map.put("uid", SharedPreferencesUntils.getString(getApplicationContext(), "uid"));
			map.put("isloginid", SharedPreferencesUntils.getString(getApplicationContext(), "isloginid"));
			map.put("prov", getIntent().getExtras().getString("carnumber"));
			// AddressSelect.area4 must already hold the chosen address, or these calls throw.
			map.put("province", AddressSelect.area4.getProvince());
			map.put("city", AddressSelect.area4.getCity());
			map.put("area", AddressSelect.area4.getArea());
			map.put("plot", AddressSelect.area4.getPlot());
			map.put("methods", getIntent().getExtras().getString("methods"));// 洗车方式
			map.put("remark", getIntent().getExtras().getString("remark"));// 备注
			// The space number is sent only when present, and the voucher amount only together
			// with a voucher id.
			if (getIntent().getExtras().getString("cwh") != null) {
				// 车位号
				map.put("cwh", getIntent().getExtras().getString("cwh"));
			}
			map.put("methodsval", getIntent().getExtras().getString("methodsval"));// 费用
			if (getIntent().getExtras().getString("xcjid") != null) {
				// 小C劵ID
				map.put("xcjid", getIntent().getExtras().getString("xcjid"));
				// 小C劵金额
				map.put("xcjje", getIntent().getExtras().getString("xcjje"));
			}

			// Both online methods post to "wyxcing" with mark THREE. Alipay sends type "1" and
			// WeChat sends type "3"; balance payment posts nothing from here.
			if (TYPE == 1) {
				// 支付宝支付
				map.put("type", "1");
				MyNetListener.getString(SelectZF.this, 1, SelectZF.this, PublicClass.PATH
						+ "wyxcing", THREE, map);

			} else if (TYPE == 2) {
				// 微信支付
				if (PublicClass.isAppInstalled(getApplicationContext())) {
					// The order is posted only when PublicClass.isAppInstalled returns true;
					// otherwise a toast is shown and submit is re-enabled.
					map.put("type", "3");
					MyNetListener.getString(this, 1, this, PublicClass.PATH
							+ "wyxcing", THREE, map);
				} else {
					CustomToast.showToast(getApplicationContext(), "请先安装微信");
					submit.setEnabled(true);
				}
			} else if (TYPE == 3) {
				// 余额支付
				submit.setEnabled(true);
				// Submit is re-enabled at once, because the dialog takes over. The dialog gets the
				// order fields, the balance text shown in yue and zfje.
				if (gexx != null) {
					//输入密码的对话框
					DialogRechangeYue drc = new DialogRechangeYue(
													SelectZF.this, 
													getIntent().getExtras().getString("carnumber"),
													getIntent().getExtras().getString("methods"),
													getIntent().getExtras().getString("remark"),
													getIntent().getExtras().getString("cwh"),
													getIntent().getExtras().getString("methodsval"),
													getIntent().getExtras().getString("xcjid"),
													map.put("xcjje", getIntent().getExtras().getString("xcjje")),
													yue.getText().toString(), 
													zfje);
					drc.show();
				}
			}
		}

		else if (v == back) {
			// 返回键
			ActivityUntil.back(this);
		}
	}

	@Override
	/** 网络返回成功运行的程序 */
	public void success(String str, int mark) {
		// Every reply is logged under the tag "HH" before it is parsed.
		Log.e("HH", "mark=" + mark + "   str=" + str);
		if (mark == ONE) {
			GRXXObject tub = null;
			// This renames the key "0", so the object under it binds to the NMB field.
			str = str.replace("\"0\":", "\"NMB\":");
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
			tub = gson.fromJson(str, GRXXObject.class);
			if (tub == null) {
				CustomToast.showToast(SelectZF.this, getResources().getString(R.string.busy));
			} else if (tub.getRes().equals("1")) {
				// The profile is kept in gexx, which enables balance payment, and its money is
				// shown in yue; any other res text is toasted as it is.
				gexx = tub.getNMB();
				yue.setText(gexx.getMoney());
			} else {
				CustomToast.showToast(SelectZF.this, tub.getRes());
			}

		} else if (mark == THREE) {
			OrderResult tub = null;
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
			// The order reply is parsed into OrderResult, and its res code picks one of the
			// branches below.
			tub = gson.fromJson(str, OrderResult.class);
			if (tub == null) {
				submit.setEnabled(true);
				CustomToast.showToast(SelectZF.this, getResources().getString(R.string.busy));
			} else if (tub.getRes().equals("1")) {
				// 请求返回 成功
				// 开始调用支付宝或微信支付
				Bundle b = new Bundle();
				if (tub.getZfje() != null && tub.getZfje().length() > 0) {
					b.putString("zfje", tub.getZfje());
				} else {
					b.putString("zfje", "0.0");
				}
				b.putString("num", tub.getNum());
				b.putString("name", tub.getName());
				b.putString("description", tub.getDescription());
				b.putString("notifyURL", tub.getNotifyURL());
				// TYPE at reply time picks the dialog. Type 1 opens DialogAlipay with the amount,
				// order number, name, description and notify URL; type 2 opens DialogWXpay with
				// the amount and order number.
				if (TYPE == 1) {
					// 支付宝
					DialogAlipay dia = new DialogAlipay(SelectZF.this,
							R.style.MyDialog, tub.getZfje(), tub.getNum(),
							tub.getName(), tub.getDescription(),
							tub.getNotifyURL(), false);
					dia.show();
					submit.setEnabled(true);

				} else if (TYPE == 2) {
					// 微信
					DialogWXpay wx = new DialogWXpay(SelectZF.this,
							R.style.MyDialog, tub.getZfje(), tub.getNum(), true);
					wx.show();
					submit.setEnabled(true);

				}

			} else if (tub.getRes().equals("2")) {
				// 支付失败
				submit.setEnabled(true);
				CustomToast.showToast(getApplicationContext(), "支付失败");
			} else if (tub.getRes().equals("3")) {
				// 下单成功，首单免费
				MainActivity.activity.viewPager.setCurrentItem(1);
				MainActivity.activity.item2.item1.page = 1;
				MainActivity.activity.item2.item1.list.clear();
				MainActivity.activity.item2.item1.getData();
				if (Item1Item2.activity != null) {
					Item1Item2.activity.finish();
				}
				finish();
				CustomToast.showToast(getApplicationContext(), "下单成功，首单免费");
				submit.setEnabled(true);
			} else if (tub.getRes().equals("4")) {
				// 用户已经使用过首单
				submit.setEnabled(true);
				CustomToast.showToast(getApplicationContext(), "您已经使用过首单 ");
			} else if (tub.getRes().equals("5")) {
				// 该网点目前未开通
				CustomToast.showToast(getApplicationContext(),"该网点暂未开通，敬请期待");
				submit.setEnabled(true);
			} else if (tub.getRes().equals("8")) {
				// 洗车方式不在服务时间内
				submit.setEnabled(true);
				CustomToast.showToast(getApplicationContext(), "您选择的洗车方式不在服务时间内");

			} else if (tub.getRes().equals("10")) {
				// 此地区单量已满
				submit.setEnabled(true);
				CustomToast.showToast(getApplicationContext(), "此地区单量已满  请稍后再试");

			} else {
				// For a code not handled above, the raw res text is toasted.
				submit.setEnabled(true);
				CustomToast.showToast(SelectZF.this, tub.getRes());
			}

		}
	}

	@Override
	/** 当网络返回错误的时候运行 */
	public void error(String str, int mark) {
		// No message is shown on error. If the profile request fails, yue stays empty and gexx
		// stays null.
		submit.setEnabled(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After ActivityUntil.back runs, the key still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键
			ActivityUntil.back(this);
		}
		return super.onKeyDown(keyCode, event);
	}

}
