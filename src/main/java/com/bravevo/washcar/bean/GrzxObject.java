/*
 * Pairs one GRZX object with a res string; getGrzx returns the same GRZX reference setGrzx stored,
 * or null before that.
 */
package com.bravevo.washcar.bean;

public class GrzxObject {
   private GRZX grzx;
   private String res;
public GRZX getGrzx() {
	return grzx;
}
public void setGrzx(GRZX grzx) {
	this.grzx = grzx;
}
public String getRes() {
	return res;
}
public void setRes(String res) {
	this.res = res;
}
   
}
