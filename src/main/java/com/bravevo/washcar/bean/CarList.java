/*
 * Holds one car: its id, the plate in three parts, the color and the parking space number, all
 * strings. CarMAdapter joins cp1, cp2 and cp3 for display. The class is Serializable, so a whole
 * CarList can pass through Java serialization.
 */
package com.bravevo.washcar.bean;

import java.io.Serializable;

public class CarList implements Serializable {
	/**
	 * A fixed id keeps serialized forms readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String cp1;//省简称
	private String cp2;//字母
	private String cp3;//车牌号
	private String color;//颜色
	private String cwh;//车位号
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCp1() {
		return cp1;
	}
	public void setCp1(String cp1) {
		this.cp1 = cp1;
	}
	public String getCp2() {
		return cp2;
	}
	public void setCp2(String cp2) {
		this.cp2 = cp2;
	}
	public String getCp3() {
		return cp3;
	}
	public void setCp3(String cp3) {
		this.cp3 = cp3;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getCwh() {
		return cwh;
	}
	public void setCwh(String cwh) {
		this.cwh = cwh;
	}
}
