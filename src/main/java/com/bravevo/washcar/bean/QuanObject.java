/*
 * Response holder pairing a res code string with a list of Quan items, read and written through
 * plain getters and setters.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class QuanObject {
	private String res;
	private List<Quan> list;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<Quan> getList() {
		return list;
	}
	public void setList(List<Quan> list) {
		this.list = list;
	}
}
