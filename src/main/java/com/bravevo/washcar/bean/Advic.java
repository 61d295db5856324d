/*
 * Holds one feedback message, its reply and its time, all as plain strings with no parsing or
 * checks.
 */
package com.bravevo.washcar.bean;

public class Advic {
	private String mes;//反馈内容
	private String reply;//回复
	private String time;//时间
	public String getMes() {
		return mes;
	}
	public void setMes(String mes) {
		this.mes = mes;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
