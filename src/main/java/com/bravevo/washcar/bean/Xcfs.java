/*
 * One wash option: an id, the wash method fs and its price value. All three are kept as strings,
 * so no number parsing happens here.
 */
package com.bravevo.washcar.bean;

public class Xcfs {
	private String id;
	private String fs;//洗车方式
	private String value;//价格
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFs() {
		return fs;
	}
	public void setFs(String fs) {
		this.fs = fs;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
