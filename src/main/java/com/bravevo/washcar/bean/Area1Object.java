/*
 * Pairs a res string with a list of Area1 entries, stored and returned as the same reference.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class Area1Object {
	private String res;
	private List<Area1> list;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<Area1> getList() {
		return list;
	}
	public void setList(List<Area1> list) {
		this.list = list;
	}
}
