/*
 * Holds one coupon: id, amount, validity, and the judge and isvalidity flags, all strings.
 * QuanAdapter shows only value, after its label and followed by 元. Nothing here reads judge or
 * isvalidity.
 */
package com.bravevo.washcar.bean;

public class Quan {
	private String id;
	private String value;//金额
	private String validity;//有效期
	private String judge;
	private String isvalidity;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getValidity() {
		return validity;
	}
	public void setValidity(String validity) {
		this.validity = validity;
	}
	public String getJudge() {
		return judge;
	}
	public void setJudge(String judge) {
		this.judge = judge;
	}
	public String getIsvalidity() {
		return isvalidity;
	}
	public void setIsvalidity(String isvalidity) {
		this.isvalidity = isvalidity;
	}
}
