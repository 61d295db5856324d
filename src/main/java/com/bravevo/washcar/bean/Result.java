/*
 * Holds six independent String fields, res, uid, isloginid, id, mes and yzmid, each with a getter
 * and setter that store and return the value unchanged.
 */
package com.bravevo.washcar.bean;

public class Result {
	private String res;
	private String uid;
	private String isloginid;
	/**
	 * id and uid are separate fields; setting one never fills the other, so each must be read from
	 * its own getter.
	 */
	private String id;
	private String mes;
	private String yzmid;
	public String getYzmid() {
		return yzmid;
	}
	public void setYzmid(String yzmid) {
		this.yzmid = yzmid;
	}
	public String getMes() {
		return mes;
	}
	public void setMes(String mes) {
		this.mes = mes;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsloginid() {
		return isloginid;
	}
	public void setIsloginid(String isloginid) {
		this.isloginid = isloginid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	
}
