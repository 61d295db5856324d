/*
 * Holds only the balance, kept as a string.
 */
package com.bravevo.washcar.bean;

public class GEXX {
	private String money;//余额
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
}
