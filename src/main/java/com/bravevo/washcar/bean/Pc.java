/*
 * Holds five String values, id, tpurl, access_url, bz and time, each with a plain getter and
 * setter.
 */
package com.bravevo.washcar.bean;

public class Pc {
	private String id;
	private String tpurl;
	private String access_url;
	public String getAccess_url() {
		return access_url;
	}
	public void setAccess_url(String access_url) {
		this.access_url = access_url;
	}
	/**
	 * bz and time are declared after the access_url accessors; where a field appears in the class
	 * body does not change its null start value or how the accessors below work.
	 */
	private String bz;
	private String time;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTpurl() {
		return tpurl;
	}
	public void setTpurl(String tpurl) {
		this.tpurl = tpurl;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
