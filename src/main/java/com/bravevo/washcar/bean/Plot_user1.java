package com.bravevo.washcar.bean;

public class Plot_user1 {
	private String id;
	private String province;
	private String provincemc;
	private String city;
	private String citymc;
	private String area;
	private String areamc;
	private String plot;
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
	public String getProvincemc() {
		return provincemc;
	}
	public void setProvincemc(String provincemc) {
		this.provincemc = provincemc;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCitymc() {
		return citymc;
	}
	public void setCitymc(String citymc) {
		this.citymc = citymc;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAreamc() {
		return areamc;
	}
	public void setAreamc(String areamc) {
		this.areamc = areamc;
	}
	public String getPlot() {
		return plot;
	}
	public void setPlot(String plot) {
		this.plot = plot;
	}
}
