/*
 * Pairs a display name with a color resource id, which ColorAdapter resolves to paint the swatch.
 */
package com.bravevo.washcar.bean;

public class CarColor {
	private String name;//颜色名
	private int res;//颜色资源
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getRes() {
		return res;
	}
	public void setRes(int res) {
		this.res = res;
	}
}
