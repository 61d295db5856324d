/*
 * Holds three String fields, res, dz and sm, each with a getter and setter; dz here is a String,
 * unlike the Dz object that AddrObject keeps under the same name.
 */
package com.bravevo.washcar.bean;

public class Update {
	private String res;
	private String dz;
	private String sm;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public String getDz() {
		return dz;
	}
	public void setDz(String dz) {
		this.dz = dz;
	}
	public String getSm() {
		return sm;
	}
	public void setSm(String sm) {
		this.sm = sm;
	}
	
}
