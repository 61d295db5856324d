/*
 * Pairs a res code with one Result object, which is stored in the field named list although it is
 * not a collection.
 */
package com.bravevo.washcar.bean;

public class XKXYObject {
	private String res;
	private Result list;//协议内容 mes
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public Result getList() {
		return list;
	}
	public void setList(Result list) {
		this.list = list;
	}
}
