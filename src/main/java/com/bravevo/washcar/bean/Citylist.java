/*
 * Holds eight independent String fields with a getter and setter for each. Each accessor name is
 * get or set plus the field name with its first letter capitalized and its underscores kept, as in
 * getArea_parent_id.
 */
package com.bravevo.washcar.bean;

public class Citylist {
	/**
	 * Both id fields are Strings, so comparing two of them needs equals rather than ==, and
	 * nothing here checks that area_parent_id matches any other object's area_id.
	 */
	private String area_id ;
	private String area_parent_id;
	private String area_name;
	private String area_is_show;
	private String area_sort;
	private String area_type;
	private String area_status;
	/**
	 * is_show is a separate field from area_is_show; setting one leaves the other as it was, null
	 * if never set.
	 */
	private String is_show;
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getArea_parent_id() {
		return area_parent_id;
	}
	public void setArea_parent_id(String area_parent_id) {
		this.area_parent_id = area_parent_id;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	public String getArea_is_show() {
		return area_is_show;
	}
	public void setArea_is_show(String area_is_show) {
		this.area_is_show = area_is_show;
	}
	public String getArea_sort() {
		return area_sort;
	}
	public void setArea_sort(String area_sort) {
		this.area_sort = area_sort;
	}
	public String getArea_type() {
		return area_type;
	}
	public void setArea_type(String area_type) {
		this.area_type = area_type;
	}
	public String getArea_status() {
		return area_status;
	}
	public void setArea_status(String area_status) {
		this.area_status = area_status;
	}
	public String getIs_show() {
		return is_show;
	}
	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}
	
}
