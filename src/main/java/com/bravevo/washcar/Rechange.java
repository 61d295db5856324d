/*
 * Recharge screen. onCreate requests the balance and the amount options ("czzx", mark ONE), and
 * that reply preselects the first option into the static id. The user then picks a payment type
 * and may change the amount. Submit sends type and id to "czzxtj" (mark TWO) for types 1 and 2,
 * and opens GuaGua for type 3. The TWO reply opens a payment dialog chosen by the current TYPE.
 * Submit stays disabled while a TWO request is pending and is enabled again in success or error.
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
import com.bravevo.washcar.bean.OrderResult;
import com.bravevo.washcar.bean.RechangeObject;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;

/**
 * 余额充值
 */
public class Rechange extends Activity implements View.OnClickListener, MyNetListener.NetListener {
	/**
	 * Set after findID; the TWO reply uses it as the toast context.
	 */
	public static Rechange activity;
	/**
	 * "0" means no amount is chosen, and submit refuses while it stays "0". Each new screen starts
	 * at "0".
	 */
	public static String id = "0";

	private ImageView back; // 返回键

	// ly1
	private ImageView ly1_choose; // 选择键
	private LinearLayout ly1; // 支付宝
	// ly2
	private ImageView ly2_choose; // 选择键
	private LinearLayout ly2; // 微信
	// ly3
	private ImageView ly3_choose; // 选择键
	private LinearLayout ly3; // 刮刮乐

	private TextView rechange_price; // 充值
	private TextView price_tv1; // 价格
	private LinearLayout price_ly; // 价格点击

	private TextView submit; // 提交

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechange);
		findID();
		activity = this;
		// A static field keeps its value from an earlier screen, so it is reset here before the
		// options arrive.
		id = "0";
		getdata();
	}

	/**
	 * Sends the stored uid and isloginid to "czzx" under mark ONE.
	 */
	private void getdata() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", SharedPreferencesUntils.getString(Rechange.this, "uid"));
		map.put("isloginid",
				SharedPreferencesUntils.getString(Rechange.this, "isloginid"));
		MyNetListener.getString(this, 1, this, PublicClass.PATH + "czzx", ONE,
				map);
	}

	private void findID() {
		back = (ImageView) findViewById(R.id.rechange_back);
		ly1_choose = (ImageView) findViewById(R.id.rechange_ly1_img);
		ly2_choose = (ImageView) findViewById(R.id.rechange_ly2_img);
		ly3_choose = (ImageView) findViewById(R.id.rechange_ly3_img);
		ly1 = (LinearLayout) findViewById(R.id.rechange_ly1);
		ly2 = (LinearLayout) findViewById(R.id.rechange_ly2);
		ly3 = (LinearLayout) findViewById(R.id.rechange_ly3);
		price_ly = (LinearLayout) findViewById(R.id.rechange_price_ly);
		rechange_price = (TextView) findViewById(R.id.rechange_price2);
		price_tv1 = (TextView) findViewById(R.id.rechange_price1);
		submit = (TextView) findViewById(R.id.rechange_submit);
		back.setOnClickListener(this);
		ly1.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);
		submit.setOnClickListener(this);
		price_ly.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each payment row sets TYPE and swaps the three check images. The third row also opens
		// GuaGua at once. TYPE starts at 1, so the first type works without a tap.
		if (v == back) {
			ActivityUntil.back(Rechange.this);
		} else if (v == ly1) {
			TYPE = 1;
			ly1_choose.setImageResource(R.drawable.choose_true);
			ly2_choose.setImageResource(R.drawable.choose_false);
			ly3_choose.setImageResource(R.drawable.gg_false);
		} else if (v == ly2) {
			TYPE = 2;
			ly1_choose.setImageResource(R.drawable.choose_false);
			ly2_choose.setImageResource(R.drawable.choose_true);
			ly3_choose.setImageResource(R.drawable.gg_false);
		} else if (v == ly3) {
			TYPE = 3;
			ly1_choose.setImageResource(R.drawable.choose_false);
			ly2_choose.setImageResource(R.drawable.choose_false);
			ly3_choose.setImageResource(R.drawable.gg_true);
			ActivityUntil.next(Rechange.this, GuaGua.class, null);
		} else if (v == price_ly) {
			// result is null until the ONE reply has been parsed, so taps before then do nothing.
			// The dialog gets the price label and the option list.
			if (result != null) {
				Dialog3 dialog3 = new Dialog3(Rechange.this, rechange_price,
						result.getCzje());
				dialog3.show();
			}
		} else if (v == submit) {
			if (id.equals("0")) {
				CustomToast.showToast(Rechange.this, "请选择充值金额");
			} else {
				if (TYPE == 1) {
					// The button is disabled before the request so it cannot be sent twice. Only a
					// TWO success or a TWO error enables it again.
					submit.setEnabled(false);
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid",
							SharedPreferencesUntils.getString(Rechange.this,
									"uid"));
					map.put("isloginid", SharedPreferencesUntils.getString(
							Rechange.this, "isloginid"));
					map.put("type", "1");
					map.put("id", id);
					MyNetListener.getString(this, 1, this, PublicClass.PATH
							+ "czzxtj", TWO, map);
				} else if (TYPE == 2) {
					// Type 2 is only sent when PublicClass.isAppInstalled is true; otherwise a
					// toast is shown and nothing is posted.
					if (PublicClass.isAppInstalled(getApplicationContext())) {
						submit.setEnabled(false);
						Map<String, String> map = new HashMap<String, String>();
						map.put("uid",
								SharedPreferencesUntils.getString(
										Rechange.this, "uid"));
						map.put("isloginid", SharedPreferencesUntils
								.getString(Rechange.this, "isloginid"));
						map.put("type", "2");
						map.put("id", id);
						MyNetListener.getString(this, 1, this, PublicClass.PATH
								+ "czzxtj", TWO, map);
					} else {
						CustomToast.showToast(getApplicationContext(), "请先安装微信");
					}
				} else if (TYPE == 3) {
					ActivityUntil.next(Rechange.this, GuaGua.class, null);
				}
			}
		}
	}

	// 剩余金额
	RechangeObject result;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUntil.back(Rechange.this);
		}
		return super.onKeyDown(keyCode, event);
	}

	// 充值类型TYPE
	private int TYPE = 1;
	/**
	 * Request marks: ONE is the options load and TWO is the payment order.
	 */
	private final int ONE = 1;
	private final int TWO = 2;

	@Override
	public void success(String str, int mark) {
		Log.e("HH", "mark=" + mark + "   str=" + str);
		// On res "1", the first option fills id and the price label. For example, recharge 100
		// with free 20 shows "充值100元送20元". An empty option list throws, and the catch shows the
		// busy toast. Any other res is shown as toast text.
		if (mark == ONE) {
			try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				result = gson.fromJson(str, RechangeObject.class);
				if (result == null) {
					CustomToast.showToast(Rechange.this, getResources()
							.getString(R.string.busy));
				} else {
					if (result.getRes().equals("1")) {
						id = result.getCzje().get(0).getId();
						price_tv1.setText(result.getMoney());
						rechange_price.setText("充值"
								+ result.getCzje().get(0).getRecharge() + "元送"
								+ result.getCzje().get(0).getFree() + "元");
					} else {
						CustomToast.showToast(Rechange.this, result.getRes());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showToast(Rechange.this, getResources().getString(
						R.string.busy));
			}
		} else if (mark == TWO) {
			try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				// This local result hides the field, so the field keeps the option list for the
				// price dialog.
				OrderResult result = gson.fromJson(str, OrderResult.class);
				if (result == null) {
					CustomToast.showToast(Rechange.this, getResources().getString(
							R.string.busy));
				} else {
					// "2" goes on to payment, "1" shows a payment-failed toast, and any other
					// value is shown as is. The dialog is picked by TYPE when the reply arrives,
					// not when submit was pressed.
					if (result.getRes().equals("2")) {
						if (TYPE == 1) {
							// Type 1 needs name, description and notify URL all non-blank. Type 2
							// needs all three to be null. Anything else shows the server-error
							// toast.
							if (result.getName() == null || result.getName().trim().length() <= 0
									|| result.getDescription() == null || result.getDescription().trim().length() <= 0
									|| result.getNotifyURL() == null || result.getNotifyURL().trim().length() <= 0) {
								CustomToast.showToast(activity, "服务端返回异常，请重试");
							} else {
								DialogAlipay dialog = new DialogAlipay(Rechange.this,
										R.style.MyDialog, result.getValue(),
										result.getNum(), result.getName(), result.getDescription(),
										result.getNotifyURL(), true);
								dialog.show();
							}
						} else if (TYPE == 2) {// 微信
							if (result.getName() == null && result.getDescription() == null &&
									result.getNotifyURL() == null) {
								DialogWXpay dialog = new DialogWXpay(Rechange.this,
										R.style.MyDialog, result.getValue(),
										result.getNum(), false);
								dialog.show();
							} else {
								CustomToast.showToast(activity, "服务端返回异常，请重试");
							}
						}
					} else if (result.getRes().equals("1")) {
						CustomToast.showToast(activity, "支付失败");
					} else {
						CustomToast.showToast(Rechange.this, result.getRes());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showToast(Rechange.this, getResources().getString(
						R.string.busy));
			}
			// Runs after both the try and the catch, so a bad reply still enables submit again.
			submit.setEnabled(true);
		}
	}

	@Override
	public void error(String err, int mark) {
		// Only the order request enables submit again. A failed options load leaves result null
		// with no message.
		if (mark == TWO) {
			submit.setEnabled(true);
		}
	}
}
