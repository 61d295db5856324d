/*
 * Pairs a res string with a list of Xcfs, the same element type SubmitOrderObject keeps in its own
 * xcfs field; the list is null until setXcfs runs.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class XcfsObject {
	private String res;
	private List<Xcfs> xcfs;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<Xcfs> getXcfs() {
		return xcfs;
	}
	public void setXcfs(List<Xcfs> xcfs) {
		this.xcfs = xcfs;
	}
	
}
