/*
 * Holds one question in wen and its answer in da, both strings.
 */
package com.bravevo.washcar.bean;

public class QANDA {
	private String wen;//问
	private String da;//答
	public String getWen() {
		return wen;
	}
	public void setWen(String wen) {
		this.wen = wen;
	}
	public String getDa() {
		return da;
	}
	public void setDa(String da) {
		this.da = da;
	}
}
