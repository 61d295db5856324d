/*
 * Collects registration data and sends it in two requests: sendMsg with the phone number (mark
 * ONE) and userreg with everything else (mark TWO). The SMS reply returns a yzmid that is sent
 * back along with the code. The parking address is filled either by the location callback AddrSuc,
 * which also passes the parsed result to PublicClass.Conversion, or by AddressSelect returning
 * through onActivityResult. register reads province, city, district and plot from
 * AddressSelect.area4, not from the address text.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.MyNetListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravevo.washcar.bean.AddrObject;
import com.bravevo.washcar.bean.Result;
import com.bravevo.washcar.tools.ActivityUntil;
import com.bravevo.washcar.tools.CustomToast;
import com.bravevo.washcar.tools.LoadingDialog;
import com.bravevo.washcar.tools.PublicClass;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册：手机号+验证码，车辆信息，泊车位地址，邀请码
 */
public class Register extends Activity implements View.OnClickListener, MyNetListener.NetListener,
		PublicClass.AddressListener {

	private ImageView	back;					//返回
	private EditText	phone_et, token_et;		//手机号，验证码
	private TextView	get_token;				//获取验证码
	private TextView	shen, qu, color, addr;	//省,地区,颜色,泊车位地址
	private EditText	no, chewei, yqm;		//车牌号，车位号，邀请码
	private LinearLayout color_ly, addr_ly, checkbox_ly;
	private ImageView	checkbox;				//同意协议
	private TextView	submit;					//注册
	/**
	 * 是否同意协议
	 */
	private boolean		agree	= false;
	/**
	 * 获取验证码标识
	 */
	private final int	ONE		= 1;
	/**
	 * 注册标识
	 */
	private final int	TWO		= 2;

	/**
	 * Replaced by the yzmid from a successful sendMsg reply; sent as "1" if no such reply has
	 * arrived.
	 */
	String yzmid = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		findID();
	}

	private void findID() {
		back = (ImageView) findViewById(R.id.register_back);
		phone_et = (EditText) findViewById(R.id.register_phone);
		token_et = (EditText) findViewById(R.id.register_token);
		get_token = (TextView) findViewById(R.id.register_gettoken);
		shen = (TextView) findViewById(R.id.register_spinner1);
		qu = (TextView) findViewById(R.id.register_spinner2);
		no = (EditText) findViewById(R.id.register_no);
		color_ly = (LinearLayout) findViewById(R.id.register_color_ly); //颜色布局
		color = (TextView) findViewById(R.id.register_color);
		addr_ly = (LinearLayout) findViewById(R.id.register_addr_ly); //泊车位布局
		addr = (TextView) findViewById(R.id.register_addr_tv);
		chewei = (EditText) findViewById(R.id.register_chewei_ed);
		yqm = (EditText) findViewById(R.id.register_yqm);
		checkbox = (ImageView) findViewById(R.id.register_checkbox);
		checkbox_ly = (LinearLayout) findViewById(R.id.register_checkbox_ly);
		submit = (TextView) findViewById(R.id.register_ok);

		back.setOnClickListener(this);
		get_token.setOnClickListener(this);
		shen.setOnClickListener(this);
		qu.setOnClickListener(this);
		color_ly.setOnClickListener(this);
		addr_ly.setOnClickListener(this);
		checkbox.setOnClickListener(this);
		checkbox_ly.setOnClickListener(this);
		submit.setOnClickListener(this);

		//地址的处理，这里是用高德定位的地址
		PublicClass.startAmap(getApplicationContext(), Register.this);

		//给车牌号自动转大写字母
		no.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// The watcher detaches itself before setText and reattaches afterwards, since
				// setText would otherwise fire onTextChanged again and recurse.
				no.removeTextChangedListener(this);
				no.setText(s.toString().toUpperCase());
				// Keeps the cursor at the end; for letters and digits uppercasing keeps the
				// length, so "ab1" becomes "AB1" with the cursor at 3.
				no.setSelection(s.toString().length());
				no.addTextChangedListener(this);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

			@Override
			public void afterTextChanged(Editable arg0) {}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == back) //返回
			ActivityUntil.back(this);
		else if (v == get_token)
			getToken();
		else if (v == shen) //省份
			new DialogShen(this, shen).show();
		else if (v == qu) //地区
			new Dialogc(this, qu).show();
		else if (v == color_ly) //颜色
			new DialogColor(this, color).show();
		else if (v == addr_ly) {//泊车位地址
			// Re-parsing the located address restores the address text and runs
			// PublicClass.Conversion again before AddressSelect opens.
			if (addrstr != null)
				//重新解析已保存的地址
				String2Json(addrstr);
			//跳转到地址选择页面
			Intent intent = new Intent(this, AddressSelect.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("ShowAddrList", false); // 是否筛选地址列表
			intent.putExtras(bundle);
			// Request code 1 is the one onActivityResult checks.
			startActivityForResult(intent, 1);
		} else if (v == checkbox) { //同意协议
			// The check state lives only in agree; the icon just mirrors it.
			agree = !agree;
			checkbox.setImageResource(agree ? R.drawable.ff_checkbox_selected : R.drawable.ff_checkbox_normal);
		} else if (v == checkbox_ly) //协议内容
			ActivityUntil.next(this, Agreen.class, null);
		else if (v == submit)
			register();
	}

	private void getToken() {
		final String phone_s = phone_et.getText().toString().trim();
		if (phone_s.length() <= 0) {
			CustomToast.showToast(getApplicationContext(), "请输入手机号码");
		} else {
			// Disabled at once so that a second tap cannot send another SMS before the timer takes
			// over; the timer starts whether or not the request succeeds.
			get_token.setEnabled(false);
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", phone_s);
			MyNetListener.getString(Register.this, 1, Register.this, PublicClass.PATH + "sendMsg", ONE, map);

			// Runs 60 s in total with a tick each second, so a tick at 59000 ms left shows
			// "59s后重新获取". The phone field stays locked meanwhile, so the number cannot change
			// after the code is sent.
			CountDownTimer timer = new CountDownTimer(60000, 1000) {

				@Override
				public void onTick(long arg0) {
					get_token.setText(arg0 / 1000 + "s后重新获取");
					get_token.setTextColor(getApplicationContext().getResources().getColor(R.color.tv2));
					get_token.setBackgroundResource(R.drawable.btn2_bg);
					phone_et.setEnabled(false);
				}

				@Override
				public void onFinish() {
					// Restores everything the ticks changed, making both the button and the phone
					// field usable again.
					get_token.setEnabled(true);
					get_token.setText("获取验证码");
					get_token.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
					get_token.setBackgroundResource(R.drawable.btn1_bg);
					phone_et.setEnabled(true);
				}
			};
			timer.start();
		}
	}

	private void register() {
		String phone_s = phone_et.getText().toString().trim(); //手机号
		String token_s = token_et.getText().toString().trim(); //验证码
		String sheng_s = shen.getText().toString().trim(); //省
		String qu_s = qu.getText().toString().trim(); //地区
		String no_s = no.getText().toString().trim(); //车牌号
		String color_s = color.getText().toString().trim(); //颜色
		String addr_s = addr.getText().toString().trim(); //地址
		// Checks run in this order, only the first failure is shown, and nothing is sent until all
		// of them pass. The plate text must be exactly 5 characters after trimming, so "AB123"
		// passes while "AB12" and "AB1234" fail; a province and letter must also be chosen.
		if (phone_s.length() <= 0)
			CustomToast.showToast(getApplicationContext(), "请输入手机号码");
		else if (token_s.length() <= 0)
			CustomToast.showToast(getApplicationContext(), "验证码不能为空");
		else if (sheng_s.length() <= 0 || qu_s.length() <= 0 || no_s.length() != 5) //5位车牌数，可数字可字母
			CustomToast.showToast(getApplicationContext(), "车牌号格式不对，5位数字或字母");
		else if (color_s.length() <= 0) //颜色
			CustomToast.showToast(getApplicationContext(), "请选择车辆颜色");
		else if (addr_s.length() <= 0) //地址
			CustomToast.showToast(getApplicationContext(), "请选择地址");
		else if (!agree) //协议
			CustomToast.showToast(getApplicationContext(), "请阅读并同意新客协议");
		else {
			// This dialog is closed in success or error under mark TWO, and also in the exception
			// path.
			LoadingDialog.show(this, "请稍候...");
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", phone_s);
			params.put("yzm", token_s);
			params.put("yzmid", yzmid);
			params.put("prov", sheng_s); //省
			params.put("nevel", qu_s); //地区
			params.put("LPN", no_s); //车牌号
			params.put("color", color_s); //颜色
			// The four address parts come from the static AddressSelect.area4 rather than from
			// addr's text, so area4 must already be set when registering.
			params.put("province", AddressSelect.area4.getProvince());
			params.put("city", AddressSelect.area4.getCity());
			params.put("qu", AddressSelect.area4.getArea());
			params.put("address", AddressSelect.area4.getPlot());
			// Parking number and invitation code are optional and are sent even when empty.
			params.put("parkNum", chewei.getText().toString().trim()); //车位号
			params.put("yqm", yqm.getText().toString().trim()); //邀请码
			MyNetListener.getString(Register.this, 1, Register.this, PublicClass.PATH + "userreg", TWO, params);
		}
	}

	@Override
	public void success(String data, int mark) {
		try {
			Log.e("HH", data);
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
			// Both replies parse into Result; the SMS reply signals success with "success", while
			// registration uses "1" for success and "2" for a wrong code.
			Result result = gson.fromJson(data, Result.class);
			if (mark == ONE) {
				if (result == null)
					CustomToast.showToast(Register.this, getResources().getString(R.string.busy));
				else if (result.getRes().equals("success")) {
					CustomToast.showToast(Register.this, "短信发送成功，请注意查收");
					// Kept here for the next userreg request.
					yzmid = result.getYzmid();
				} else
					CustomToast.showToast(Register.this, result.getRes());
			} else if (mark == TWO) {
				LoadingDialog.dismiss();
				if (result == null)
					CustomToast.showToast(Register.this, getResources().getString(R.string.busy));
				else if (result.getRes().equals("1")) {
					CustomToast.showToast(Register.this, "注册成功，请登录");
					// Returns to the previous screen, where the user then logs in.
					ActivityUntil.back(this);
				} else if (result.getRes().equals("2"))
					CustomToast.showToast(Register.this, "验证码有误");
				else
					CustomToast.showToast(Register.this, result.getRes());
			}
		} catch (Exception e) {
			// Any parse or runtime failure in either branch ends here: the dialog is closed and
			// the busy message is shown.
			e.printStackTrace();
			LoadingDialog.dismiss();
			CustomToast.showToast(Register.this, getResources().getString(R.string.busy));
		}
	}

	@Override
	public void error(String data, int mark) {
		// Dismissed for both marks, though for mark ONE this class opened no dialog.
		LoadingDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键，退回上一个页面
			ActivityUntil.back(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 地址选择页面返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			String add = data.getStringExtra("addr");// 取得返回的地址
			// The extra is read before the request code is checked; a result without data throws
			// inside the try and leaves addr unchanged.
			if (requestCode == 1)
				addr.setText(add);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void AddrSuc(String msg) {
		//解析定位返回的地址
		String2Json(msg);
	}

	/**
	 * 转换服务器返回的String
	 */
	private void String2Json(String msg) {
		try {
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
			AddrObject result = gson.fromJson(msg, AddrObject.class);
			// Only res "1" updates the address; any other reply or a parse error leaves both the
			// text and addrstr as they were.
			if (result != null && result.getRes().equals("1")) { //请求成功
				// The province, city, area and plot names are joined with no separators.
				addr.setText(result.getDz().getProvincemc() + result.getDz().getCitymc() + result.getDz().getAreamc() + result.getDz().getPlotmc());
				//调用公共类方法给全局变量赋值
				PublicClass.Conversion(result);
				//记录地址，以备用点击地址时用
				addrstr = msg;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用于保存String字符串地址
	 */
	private String addrstr;

	/**
	 * Location failures are ignored; the user can still pick an address on AddressSelect.
	 */
	@Override
	public void AddrError(String msg) {
	}
}
