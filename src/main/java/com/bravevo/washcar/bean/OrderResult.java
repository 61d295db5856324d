/*
 * Holds the fields of an order reply: res, the amount to pay, the order number, a name, a
 * description, a notify URL and a recharge value. Every field is a string that is set and read as
 * given, so amounts need parsing and the URL is not checked here.
 */
package com.bravevo.washcar.bean;

public class OrderResult {
	private String res;
	private String zfje;//支付金额
	private String num;//订单号
	private String name;
	private String description;
	private String notifyURL;
	private String value;//充值金额
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public String getZfje() {
		return zfje;
	}
	public void setZfje(String zfje) {
		this.zfje = zfje;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getNotifyURL() {
		return notifyURL;
	}
	public void setNotifyURL(String notifyURL) {
		this.notifyURL = notifyURL;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
