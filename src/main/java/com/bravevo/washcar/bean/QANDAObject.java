/*
 * Pairs a res string with a list of QANDA entries, stored and returned as the same reference.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class QANDAObject {
	private String res;
	private List<QANDA> list;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<QANDA> getList() {
		return list;
	}
	public void setList(List<QANDA> list) {
		this.list = list;
	}
}
