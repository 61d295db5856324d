/*
 * Holds four String values, upicture, money, countxcj and countxx, each with a plain getter and
 * setter and no conversion or checks.
 */
package com.bravevo.washcar.bean;

public class GRZX {
    private String upicture;
	/**
	 * money is kept as text with no parsing, so whatever string is set, null included, comes back
	 * unchanged.
	 */
	private String money;
	private String countxcj;
	private String countxx;
	public String getUpicture() {
		return upicture;
	}

	public void setUpicture(String upicture) {
		this.upicture = upicture;
	}

	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getCountxcj() {
		return countxcj;
	}
	public void setCountxcj(String countxcj) {
		this.countxcj = countxcj;
	}
	public String getCountxx() {
		return countxx;
	}
	public void setCountxx(String countxx) {
		this.countxx = countxx;
	}
	
}
