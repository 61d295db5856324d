/*
 * Carries the same six members as AddrObject, which are res, a Dz and lists of Area1 to Area4,
 * declared in another order. The two classes share no supertype, so one cannot be passed where the
 * other is expected; values must be moved across getter by getter.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class CarContentObject {
	private String res;
	private Dz dz;
	private List<Area1> shenglist;
	private List<Area2> citylist;
	private List<Area3> qulist;
	private List<Area4> xq;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public Dz getDz() {
		return dz;
	}
	public void setDz(Dz dz) {
		this.dz = dz;
	}
	public List<Area1> getShenglist() {
		return shenglist;
	}
	public void setShenglist(List<Area1> shenglist) {
		this.shenglist = shenglist;
	}
	public List<Area2> getCitylist() {
		return citylist;
	}
	public void setCitylist(List<Area2> citylist) {
		this.citylist = citylist;
	}
	public List<Area3> getQulist() {
		return qulist;
	}
	public void setQulist(List<Area3> qulist) {
		this.qulist = qulist;
	}
	/**
	 * getXq hands back the stored list itself, so elements added through the returned list are
	 * seen by every later caller of getXq.
	 */
	public List<Area4> getXq() {
		return xq;
	}
	public void setXq(List<Area4> xq) {
		this.xq = xq;
	}
	
}
