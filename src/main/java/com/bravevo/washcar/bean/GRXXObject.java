/*
 * Pairs a res string with one GEXX, carried under the field name NMB.
 */
package com.bravevo.washcar.bean;

public class GRXXObject {
	private String res;
	private GEXX NMB;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public GEXX getNMB() {
		return NMB;
	}
	public void setNMB(GEXX NMB) {
		this.NMB = NMB;
	}
}
