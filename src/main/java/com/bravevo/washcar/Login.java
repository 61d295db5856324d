/*
 * Logs the user in with a phone number and a six-digit SMS code. The get-code button calls
 * "sendMsg" and starts a 60-second countdown that locks the button and the phone field. The yzmid
 * from that reply is later sent to "userlogin" together with the phone as uid and the code as yzm.
 * A receiver registered in onCreate watches incoming SMS, takes the first standalone six-digit
 * number and posts it through a Handler into the code field. On res "3" the phone, the login flag,
 * uid and isloginid are saved and MainActivity opens. onDestroy unregisters the receiver and
 * cancels the timer.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.PublicClass;
import com.bravevo.washcar.tools.SharedPreferencesUntils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Login extends Activity implements View.OnClickListener, MyNetListener.NetListener {

	/**
	 * A static reference to the current instance, assigned in onCreate.
	 */
	public static Login activity ;
	private EditText phone_et, token_et;
	private TextView get_token, login, register;
	private ImageView back;
	private final int ONE = 1;
	private final int TWO = 2;
	/** The code countdown, cancelled when this screen is destroyed. */
	private CountDownTimer timer;
	private IntentFilter filter2;
	private BroadcastReceiver smsReceiver;
	private String token_s, phone_s;
	/**
	 * The lookbehind and lookahead reject digits on either side. "code 123456." matches 123456,
	 * while "1234567" yields nothing, because every six-digit run in it touches another digit.
	 */
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";
	private Handler handler;
	private String strContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		findID();

		activity = this;

		SMS();
	}

	private void findID() {

		phone_et = (EditText) findViewById(R.id.login_phone);

		register = (TextView) findViewById(R.id.login_register);

		token_et = (EditText) findViewById(R.id.login_token);

		back = (ImageView) findViewById(R.id.login_back);

		login = (TextView) findViewById(R.id.login_login);

		get_token = (TextView) findViewById(R.id.login_gettoken);

		back.setOnClickListener(this);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		get_token.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		} else if (v == login) {
			token_s = token_et.getText().toString().trim();
			phone_s = phone_et.getText().toString().trim();
			// Only the code is checked here. An empty phone is still sent as uid.
			if (token_s.length() <= 0) {
				CustomToast.showToast(Login.this, "验证码不能为空");
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", phone_s);
				map.put("yzm", token_s);
				// yzmid is "1" until a successful sendMsg reply replaces it.
				map.put("yzmid", yzmid);
				MyNetListener.getString(Login.this, ONE, Login.this,
						PublicClass.PATH + "userlogin", TWO, map);
			}
		} else if (v == register) {
			ActivityUntil.next(Login.this, Register.class, null);
		} else if (v == get_token) {

			phone_s = phone_et.getText().toString().trim();

			if (phone_s.length() <= 0) {
				CustomToast.showToast(getApplicationContext(), "请输入手机号码");
			} else {

				// The button is disabled before the request, so repeated taps cannot send twice.
				// Only the timer's onFinish enables it again, after 60 seconds, even if the
				// request fails.
				get_token.setEnabled(false);
				Map<String, String> map = new HashMap<String, String>();
				map.put("mobile", phone_s);
				MyNetListener.getString(Login.this, ONE, Login.this,
						PublicClass.PATH + "sendMsg", ONE, map);

				// The timer runs 60000 ms and ticks every 1000 ms. Integer division turns the time
				// left into whole seconds, so 45300 ms left shows 45.
				timer = new CountDownTimer(60000, 1000) {

					@Override
					public void onTick(long arg0) {
						get_token.setText(arg0 / 1000 + "s后重新获取");
						get_token.setTextColor(getApplicationContext()
								.getResources().getColor(R.color.tv2));
						get_token.setBackgroundResource(R.drawable.btn2_bg);
						// Locking the phone field keeps the number on screen the same as the one
						// the code was sent to.
						phone_et.setEnabled(false);
					}

					@Override
					public void onFinish() {
						get_token.setEnabled(true);
						get_token.setText("获取验证码");
						get_token.setTextColor(getApplicationContext()
								.getResources().getColor(R.color.white));
						get_token.setBackgroundResource(R.drawable.btn1_bg);
						phone_et.setEnabled(true);
					}
				};
				timer.start();
			}

		}

	}

	String yzmid = "1";

	private void SMS() {

		// handleMessage reads strContent when it runs, and the receiver writes strContent before
		// it sends the message, so the field gets the latest code.
		handler = new Handler() {

			@Override
			public void handleMessage(android.os.Message msg) {

				token_et.setText(strContent);
			}

		};

		filter2 = new IntentFilter();
		filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Integer.MAX_VALUE asks for the highest priority among receivers of this broadcast.
		filter2.setPriority(Integer.MAX_VALUE);
		smsReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The "pdus" extra holds raw PDUs. Each one is turned into an SmsMessage and
				// checked on its own.
				Object[] objs = (Object[]) intent.getExtras().get("pdus");
				for (Object obj : objs) {// 逐条取出短信
					byte[] pdu = (byte[]) obj;
					SmsMessage sms = SmsMessage.createFromPdu(pdu);
					// 得到短信内容
					String message = sms.getMessageBody();
					// 得到短信发送者
					String from = sms.getOriginatingAddress();
					// A message with an empty sender, or with no six-digit run, leaves the code
					// field unchanged.
					if (!TextUtils.isEmpty(from)) {

						String Body = patternCode(message);
						if (!TextUtils.isEmpty(Body)) {
							strContent = Body;
							handler.sendEmptyMessage(1);
						}

					}
				}
			}
		};

		registerReceiver(smsReceiver, filter2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with registerReceiver in SMS(), which onCreate always calls, so the receiver
		// is registered by the time this runs.
		unregisterReceiver(smsReceiver);
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 匹配短信中间的6个数字（验证码等）
	 */
	private String patternCode(String patternContent) {
		// Returns null for empty text or when nothing matches. Only the first match is used.
		String patternCode = null;
		if (!TextUtils.isEmpty(patternContent)) {

			Pattern p = Pattern.compile(patternCoder);
			Matcher m = p.matcher(patternContent);
			if (m.find()) {
				patternCode = m.group();
			}
		}
		return patternCode;
	}

	@Override
	public void success(String result, int mark) {

		if (mark == ONE) {

			try {
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				Result object = gson.fromJson(result, Result.class);
				if (object == null) {
					CustomToast.showToast(Login.this,
							getResources().getString(R.string.busy));
				} else {
					// The sendMsg reply signals success with res "success", not "1".
					if (object.getRes().equals("success")) {
						CustomToast.showToast(Login.this, "短信发送成功，请注意查收");
						yzmid = object.getYzmid();
					} else {
						CustomToast.showToast(Login.this, object.getRes());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showToast(Login.this,
						getResources().getString(R.string.busy));
			}
		} else if (mark == TWO) {
			try {
				Log.e("HH", result);
				Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
						.create();
				Result object = gson.fromJson(result, Result.class);
				if (object == null) {
					CustomToast.showToast(Login.this,
							getResources().getString(R.string.busy));
				} else {
					// For userlogin, "1" means no such account, "2" means a wrong code, "3" means
					// logged in and "5" means already logged in. Any other value is shown raw.
					if (object.getRes().equals("1")) {
						CustomToast.showToast(Login.this, "对不起，账号不存在");
					} else if (object.getRes().equals("2")) {
						CustomToast.showToast(Login.this, "验证码有误");
					} else if (object.getRes().equals("3")) {
						CustomToast.showToast(Login.this, "登录成功");
						ActivityUntil.next(Login.this, MainActivity.class, null);
						SharedPreferencesUntils.SavaString(
								getApplicationContext(), "PHONE", phone_s);
						SharedPreferencesUntils.SavaBoolean(
								getApplicationContext(), "LOGIN", true);
						SharedPreferencesUntils.SavaString(Login.this, "uid",
								object.getUid());
						SharedPreferencesUntils.SavaString(Login.this,
								"isloginid", object.getIsloginid());
						finish();
					}else if (object.getRes().equals("5")) {
						CustomToast.showToast(Login.this, "用户已登录");
					}else {
						CustomToast.showToast(Login.this, object.getRes());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showToast(Login.this,
						getResources().getString(R.string.busy));
			}
		}

	}

	@Override
	public void error(String result, int mark) {

	}

}
