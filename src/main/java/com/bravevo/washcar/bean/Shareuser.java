/*
 * Holds one invited user's phone number and a time, both kept as strings with no parsing or
 * checks.
 */
package com.bravevo.washcar.bean;

public class Shareuser {
	private String phone;//被邀请人手机
	private String time;//时间
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
