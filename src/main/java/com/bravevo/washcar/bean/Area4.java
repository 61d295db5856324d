/*
 * Holds one plot with the province, city and area it belongs to, every value a string. Each of
 * those three levels has a plain field and a second field ending in c, which the field comments
 * give as the name. For the plot itself, the name sits in plot. Area4 does not extend Area1, so
 * AreaAdapter4 reads getPlot instead of an area name.
 */
package com.bravevo.washcar.bean;

public class Area4 {
	private String id;//小区编号
	private String province;
	private String provincec;//省名
	private String city;
	private String cityc;//市名
	private String area;
	private String areac;//区名
	private String plot;//小区名
	private String plotc;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getProvincec() {
		return provincec;
	}
	public void setProvincec(String provincec) {
		this.provincec = provincec;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCityc() {
		return cityc;
	}
	public void setCityc(String cityc) {
		this.cityc = cityc;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAreac() {
		return areac;
	}
	public void setAreac(String areac) {
		this.areac = areac;
	}
	public String getPlot() {
		return plot;
	}
	public void setPlot(String plot) {
		this.plot = plot;
	}
	public String getPlotc() {
		return plotc;
	}
	public void setPlotc(String plotc) {
		this.plotc = plotc;
	}
}
