/*
 * Pairs a res string with a list of Area4 entries, stored and returned as the same reference.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class Area4Object {
	private String res;
	private List<Area4> list;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<Area4> getList() {
		return list;
	}
	public void setList(List<Area4> list) {
		this.list = list;
	}
}
