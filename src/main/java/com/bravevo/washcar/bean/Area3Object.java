/*
 * Pairs a res string with a list of Area3 entries, stored and returned as the same reference.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class Area3Object {
	private String res;
	private List<Area3> list;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<Area3> getList() {
		return list;
	}
	public void setList(List<Area3> list) {
		this.list = list;
	}
}
