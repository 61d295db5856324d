/*
 * Holds one recharge option with its id, the amount paid and the bonus amount. Both amounts are
 * strings, so callers must parse them before any arithmetic.
 */
package com.bravevo.washcar.bean;

public class Czje {
	private String id;
	private String recharge;//充值金额
	private String free;//赠送金额
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRecharge() {
		return recharge;
	}
	public void setRecharge(String recharge) {
		this.recharge = recharge;
	}
	public String getFree() {
		return free;
	}
	public void setFree(String free) {
		this.free = free;
	}
}
