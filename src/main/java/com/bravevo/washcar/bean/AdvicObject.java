/*
 * Pairs a res string with a list of Advic entries; the list is stored and returned as the same
 * reference.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class AdvicObject {
	private String res;
	private List<Advic> list;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<Advic> getList() {
		return list;
	}
	public void setList(List<Advic> list) {
		this.list = list;
	}
}
