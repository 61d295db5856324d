/*
 * Pairs a res string with a list of CarList entries, stored and returned as the same reference.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class CarListObject {
	private String res;
	private List<CarList> list;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<CarList> getList() {
		return list;
	}
	public void setList(List<CarList> list) {
		this.list = list;
	}
}
