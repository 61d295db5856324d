/*
 * Pairs a res string with a list of Area2 entries, stored and returned as the same reference.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class Area2Object {
	private String res;
	private List<Area2> list;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<Area2> getList() {
		return list;
	}
	public void setList(List<Area2> list) {
		this.list = list;
	}
}
