/*
 * Pairs a res string with a single MyMessage under NMB, unlike MyMessageObject, which holds a
 * list.
 */
package com.bravevo.washcar.bean;

public class MessageObject {
	private String res;
	private MyMessage NMB;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public MyMessage getNMB() {
		return NMB;
	}
	public void setNMB(MyMessage NMB) {
		this.NMB = NMB;
	}
}
