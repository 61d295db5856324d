/*
 * Confirms an amount and runs an Alipay mobile payment for it. pay builds the order string from
 * the constructor's name, description, price, order number and notify URL. It signs that string
 * with the private key loaded in onCreate and hands the result to PayTask on a background thread.
 * PayTask's reply comes back through mHandler on the main thread. Status 9000 refreshes
 * MainActivity's order list (unless this is a recharge) and closes the calling screens, while 8000
 * and every other code only toast and dismiss. check and getSDKVersion make further PayTask
 * queries, and check reuses the same handler.
 */
package com.bravevo.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.SignUtils;
import com.bravevo.washcar.tools.CustomToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DialogAlipay extends Dialog implements View.OnClickListener {
	// 商户PID
	public static final String PARTNER = "YOUR_PARTNER_ID";
	// 商户收款账号
	public static final String SELLER = "seller@merchant.example";
	// 商户私钥，运行时从 raw 资源读取
	public static String RSA_PRIVATE = "";
	// 支付宝公钥
	public static final String RSA_PUBLIC = "-----BEGIN PUBLIC KEY-----"
			+ "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQN"
			+ "N1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC"
			+ "2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB" + "-----END PUBLIC KEY-----";

	/**
	 * Message what codes that tell mHandler which background task produced a result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	private final int ONE = 1;

	private Activity activity;
	private TextView price;
	private TextView cancel;
	private TextView ok;
	private String dis;
	private String name;
	private String price_s;
	private String BuyNO = "";
	private String NotifyUrl = "http:www.baidu.com";
	/**
	 * When true the payment is a recharge: on success the order-list refresh and the closing of
	 * other screens are skipped, and only the host activity is finished.
	 */
	private boolean isrechange;

	public DialogAlipay(Activity activity, int style, String price_s,
			String num, String name, String description, String notifyURL,
			boolean isrechange) {
		super(activity, style);
		this.activity = activity;
		this.price_s = price_s;
		this.dis = description;
		this.name = name;
		this.NotifyUrl = notifyURL;
		this.BuyNO = num;
		this.isrechange = isrechange;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alipay);
		findID();
		// Spaces and newlines are stripped so the key becomes one continuous string; getString
		// adds a newline after every line it reads.
		RSA_PRIVATE = getString(
				activity.getResources().openRawResource(R.raw.key))
				.replace(" ", "").replace("\n", "");
		// price_s is shown exactly as passed, with 元 appended, and the same text is sent as
		// total_fee.
		price.setText(price_s+"元");

	}

	private void findID() {
		price = (TextView) findViewById(R.id.dialog_alipay_price);
		cancel = (TextView) findViewById(R.id.dialog_alipay_cancel);
		ok = (TextView) findViewById(R.id.dialog_alipay_submit);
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
	 * 支付宝支付业务
	 */
	public void pay() {
		String orderInfo = getOrderInfo(name, dis, price_s);
		String sign = sign(orderInfo);
		try {
			// The signature is URL-encoded because payInfo is a string separated by & and =, and
			// the signature must not add separators of its own; if UTF-8 were rejected, the
			// unencoded signature would be used.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// payInfo is the exact signed order string, then sign="…", then sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
		// PayTask.pay waits until the payment flow ends, so it runs off the main thread and hands
		// its result to mHandler for the UI work.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * check whether the device has authentication alipay account.
	 * 查询终端设备是否存在支付宝认证账户
	 */
	public void check(View v) {
		Runnable checkRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(activity);
				boolean isExist = payTask.checkAccountIfExist();
				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(activity);
		String version = payTask.getVersion();
		CustomToast.showToast(activity, version);
	}

	/**
	 * Created without a Looper argument on the thread that builds the dialog, so handleMessage
	 * runs there and can update views and finish activities.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// On a normal purchase the main pager switches to its second page, and
					// item2.item1 is reset to page 1, cleared and reloaded. Item1Item2 and
					// Rechange are finished only when their static activity reference is set.
					if(!isrechange){
						MainActivity.activity.viewPager.setCurrentItem(1);
						MainActivity.activity.item2.item1.page = 1;
						MainActivity.activity.item2.item1.list.clear();
						MainActivity.activity.item2.item1.getData();
						CustomToast.showToast(activity, "支付成功");
						if(Item1Item2.activity!=null){
							Item1Item2.activity.finish();
						}
						if(Rechange.activity!=null){
							Rechange.activity.finish();
						}
					}
					// The host activity is finished on every 9000 result, whether it was a
					// recharge or not.
					activity.finish();
					DialogAlipay.this.dismiss();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
								.show();
						DialogAlipay.this.dismiss();

					} else {
						// 其他值视为支付失败
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
								.show();
						DialogAlipay.this.dismiss();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Shows the boolean from checkAccountIfExist as text, then closes the dialog.
				Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				DialogAlipay.this.dismiss();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * create the order info. 创建订单信息
	 * 
	 */

	public String getOrderInfo(String subject, String body, String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + BuyNO + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + NotifyUrl + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付完成后跳转的页面路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// pay signs this exact text and then reuses it inside payInfo, so the signed string and
		// the sent string are always the same.
		return orderInfo;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Uses the key loaded in onCreate; the result is URL-encoded by pay.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Added after the signature in pay to name the scheme the signature was made with.
		return "sign_type=\"RSA\"";
	}

	/**
	 * Reads the whole stream as GBK text and ends every line with a newline; on an I/O error it
	 * returns whatever was read up to that point.
	 */
	public static String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}
