/*
 * Stores eight String values as four pairs, where province, city, area and plot each sit beside a
 * field with the same stem plus mc. Each value has its own plain getter and setter.
 */
package com.bravevo.washcar.bean;

public class Dz {
	private String province;
	private String city;
	private String area;
	private String plot;
	/**
	 * Each mc field is independent of its stem field: setProvince does not touch provincemc, nor
	 * the reverse, so the two can hold values that disagree unless the caller sets both.
	 */
	private String provincemc;
	private String citymc;
	private String areamc;
	private String plotmc;
	public String getProvincemc() {
		return provincemc;
	}
	public void setProvincemc(String provincemc) {
		this.provincemc = provincemc;
	}
	public String getCitymc() {
		return citymc;
	}
	public void setCitymc(String citymc) {
		this.citymc = citymc;
	}
	public String getAreamc() {
		return areamc;
	}
	public void setAreamc(String areamc) {
		this.areamc = areamc;
	}
	public String getPlotmc() {
		return plotmc;
	}
	public void setPlotmc(String plotmc) {
		this.plotmc = plotmc;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getPlot() {
		return plot;
	}
	public void setPlot(String plot) {
		this.plot = plot;
	}
	
}
