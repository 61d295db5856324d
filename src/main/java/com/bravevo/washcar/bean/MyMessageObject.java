/*
 * Pairs a res string with a list of MyMessage entries, stored and returned as the same reference.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class MyMessageObject {
	private String res;
	private List<MyMessage> list;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<MyMessage> getList() {
		return list;
	}
	public void setList(List<MyMessage> list) {
		this.list = list;
	}
}
