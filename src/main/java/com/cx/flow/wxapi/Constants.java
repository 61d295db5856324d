/*
 * Holds the WeChat app ID, payment merchant number and payment API key as static string constants.
 */
package com.cx.flow.wxapi;

public class Constants {

	// app_id
	 public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * 微信支付商户号(商户自己的配置)
	 */
	 public static final String MCH_ID = "YOUR_MCH_ID";

	/**
	 * 支付API密钥
	 */
	public static final String API_KEY = "YOUR_API_KEY";

}
