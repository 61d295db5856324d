/*
 * Carries a res string, one Dz and four lists typed Area1 to Area4, each read and written through
 * a plain getter and setter. Nothing is computed, checked or copied, so each getter returns
 * exactly the reference its setter last stored.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class AddrObject {
	private String res;
	/**
	 * All four list fields start as null, not empty, until their setter runs, so callers must test
	 * for null before iterating.
	 */
	private List<Area1> shenglist;
	private List<Area2> citylist;
	private List<Area3> qulist;
	private List<Area4> xq;
	private Dz dz;
	public List<Area4> getXq() {
		return xq;
	}
	public void setXq(List<Area4> xq) {
		this.xq = xq;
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
	public Dz getDz() {
		return dz;
	}
	public void setDz(Dz dz) {
		this.dz = dz;
	}
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	
}
