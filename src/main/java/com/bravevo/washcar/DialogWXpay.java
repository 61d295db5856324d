/*
 * Shows an amount and, on confirm, builds a WeChat PayReq for the prepay id passed in, signs it
 * locally and hands it to the WeChat app. The signature covers the six request fields sorted by
 * name, with the API key appended, hashed with md5 and uppercased. When sendReq accepts the
 * request and isorder is true, the main screen's order list on its second page is cleared and
 * reloaded, and the order and recharge screens are closed. The host activity is finished whenever
 * the request is accepted.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevo.washcar.tools.CustomToast;
import com.cx.flow.wxapi.Constants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 微信支付。isorder 为 true 时是订单支付，false 时是余额充值。
 */
public class DialogWXpay extends Dialog implements View.OnClickListener {

	private Activity activity;
	private TextView price;
	private TextView cancel;
	private TextView ok;
	private String price_s;
	private String num; // 预支付交易单号
	private boolean isorder;

	public DialogWXpay(Activity activity, int theme, String price_s,
			String num, boolean isorder) {
		super(activity, theme);
		this.activity = activity;
		this.price_s = price_s;
		this.num = num;
		this.isorder = isorder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wxpay);
		findID();
		price.setText(price_s + "元");
	}

	private void findID() {
		price = (TextView) findViewById(R.id.dialog_wxpay_price);
		cancel = (TextView) findViewById(R.id.dialog_wxpay_cancel);
		ok = (TextView) findViewById(R.id.dialog_wxpay_submit);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		if (v == ok) {
			pay();
		} else if (v == cancel) {
			this.dismiss();
		}
	}

	/**
	 * 微信支付业务
	 */
	private void pay() {
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		req.prepayId = num;
		req.packageValue = "Sign=WXPay";
		// nextInt(10000) yields 0..9999, which is hashed into a 32-character lowercase hex string.
		req.nonceStr = md5(String.valueOf(new Random().nextInt(10000)));
		// Seconds since the epoch, truncated: 1234567 ms becomes "1234".
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// 参数按名字排序后签名
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", req.appId);
		params.put("noncestr", req.nonceStr);
		params.put("package", req.packageValue);
		params.put("partnerid", req.partnerId);
		params.put("prepayid", req.prepayId);
		params.put("timestamp", req.timeStamp);
		req.sign = sign(params);

		IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
		api.registerApp(Constants.APP_ID);
		// sendReq's return value is the only condition checked here; the success toast and list
		// refresh follow from it directly.
		if (api.sendReq(req)) {
			if (isorder) {
				// Switches the main pager to page 1 and fetches that list again from its first
				// page after clearing it, so old rows are not kept alongside the new ones.
				MainActivity.activity.viewPager.setCurrentItem(1);
				MainActivity.activity.item2.item1.page = 1;
				MainActivity.activity.item2.item1.list.clear();
				MainActivity.activity.item2.item1.getData();
				CustomToast.showToast(activity, "支付成功");
				if (Item1Item2.activity != null) {
					Item1Item2.activity.finish();
				}
				if (Rechange.activity != null) {
					Rechange.activity.finish();
				}
			}
			activity.finish();
			DialogWXpay.this.dismiss();
		} else {
			Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			DialogWXpay.this.dismiss();
		}
	}

	/**
	 * 签名：key=value& 拼接后加上 key=API_KEY，MD5 转大写
	 */
	private String sign(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Each entry becomes key=value&, so the string ends with "...&timestamp=<ts>&key="
			// followed by the API key.
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		sb.append("key=").append(Constants.API_KEY);
		return md5(sb.toString()).toUpperCase();
	}

	private static String md5(String s) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff turns a negative byte into 0..255 before formatting, so byte
				// -1 prints "ff" and byte 10 prints "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
