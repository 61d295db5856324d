/*
 * Pairs a res string with a list of Pc items held in the field pc and returned by reference.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class HomeImageObject {
	private String res;
	private List<Pc> pc;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<Pc> getPc() {
		return pc;
	}
	public void setPc(List<Pc> pc) {
		this.pc = pc;
	}
}
