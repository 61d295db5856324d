/*
 * Pairs a res string with a list of Order entries, stored and returned as the same reference.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class OrderObject {
	private String res;
	private List<Order> list;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<Order> getList() {
		return list;
	}
	public void setList(List<Order> list) {
		this.list = list;
	}
}
