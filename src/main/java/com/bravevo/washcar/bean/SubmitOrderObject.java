/*
 * Gathers in one object a res string, a Dz, lists of Area1 to Area4, lists of CarList, Xcfs,
 * OftenAddr and Quan, one extra CarList in clglmr, and twenty single objects typed Plot_user1 to
 * Plot_user20. Every field has a plain getter and setter that store and return the given reference
 * with no copying, checks or defaults. Each field starts as null, lists included, so a reader must
 * test for null before use, and nothing ties one field's value to another's.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class SubmitOrderObject {
	private String res;
	private List<Area1> shenglist;
	private List<Area2> citylist;
	private List<Area3> qulist;
	private List<Area4> xq;
	/**
	 * clgl is a list of CarList while clglmr holds a single CarList; setClglmr neither adds its
	 * argument to clgl nor checks that it is one of clgl's elements.
	 */
	private List<CarList> clgl;
	private CarList clglmr;
	/**
	 * xcfs has the same element type as the xcfs list in XcfsObject, but the two objects share
	 * nothing, so a list must be copied or passed across by the caller.
	 */
	private List<Xcfs> xcfs;
	/**
	 * dz has the same Dz type that AddrObject and CarContentObject carry, and it is stored by
	 * reference, so a Dz set on several objects is one shared instance.
	 */
	private Dz dz;
	private List<OftenAddr> cydz;
	private List<Quan> xcj;
	/**
	 * Each of the twenty plot_user fields has its own type, Plot_user1 through Plot_user20, so no
	 * array or loop covers them. A caller that reads them all must call each getter by name, and
	 * adding another means a new field plus its own accessor pair.
	 */
	private Plot_user1 plot_user1;
	private Plot_user2 plot_user2;
	private Plot_user3 plot_user3;
	private Plot_user4 plot_user4;
	private Plot_user5 plot_user5;
	private Plot_user6 plot_user6;
	private Plot_user7 plot_user7;
	private Plot_user8 plot_user8;
	private Plot_user9 plot_user9;
	private Plot_user10 plot_user10;
	private Plot_user11 plot_user11;
	private Plot_user12 plot_user12;
	private Plot_user13 plot_user13;
	private Plot_user14 plot_user14;
	private Plot_user15 plot_user15;
	private Plot_user16 plot_user16;
	private Plot_user17 plot_user17;
	private Plot_user18 plot_user18;
	private Plot_user19 plot_user19;
	private Plot_user20 plot_user20;
	/**
	 * The xcfs accessors come before those of res even though the field is declared later;
	 * accessor order in the class has no effect on behaviour.
	 */
	public List<Xcfs> getXcfs() {
		return xcfs;
	}
	public void setXcfs(List<Xcfs> xcfs) {
		this.xcfs = xcfs;
	}
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public List<Area1> getShenglist() {
		return shenglist;
	}
	public void setShenglist(List<Area1> shenglist) {
		this.shenglist = shenglist;
	}
	public List<Area2> getCitylist() {
		return citylist;
	}
	public void setCitylist(List<Area2> citylist) {
		this.citylist = citylist;
	}
	public List<Area3> getQulist() {
		return qulist;
	}
	public void setQulist(List<Area3> qulist) {
		this.qulist = qulist;
	}
	public List<Area4> getXq() {
		return xq;
	}
	public void setXq(List<Area4> xq) {
		this.xq = xq;
	}
	/**
	 * getClgl returns the stored list itself, so adding or removing cars through the result
	 * changes what later calls see.
	 */
	public List<CarList> getClgl() {
		return clgl;
	}
	public void setClgl(List<CarList> clgl) {
		this.clgl = clgl;
	}
	public CarList getClglmr() {
		return clglmr;
	}
	public void setClglmr(CarList clglmr) {
		this.clglmr = clglmr;
	}
	
	public Dz getDz() {
		return dz;
	}
	public void setDz(Dz dz) {
		this.dz = dz;
	}
	/**
	 * cydz is a list of OftenAddr and stays null until setCydz runs; an empty list and an unset
	 * field are different states here.
	 */
	public List<OftenAddr> getCydz() {
		return cydz;
	}
	public void setCydz(List<OftenAddr> cydz) {
		this.cydz = cydz;
	}
	/**
	 * xcj holds Quan entries; like the other lists it is stored and returned as the same
	 * reference.
	 */
	public List<Quan> getXcj() {
		return xcj;
	}
	public void setXcj(List<Quan> xcj) {
		this.xcj = xcj;
	}
	/**
	 * Each plot_user getter reads only its own field: if only setPlot_user3 has run, getPlot_user1
	 * and the other eighteen getters still return null.
	 */
	public Plot_user1 getPlot_user1() {
		return plot_user1;
	}
	public void setPlot_user1(Plot_user1 plot_user1) {
		this.plot_user1 = plot_user1;
	}
	public Plot_user2 getPlot_user2() {
		return plot_user2;
	}
	public void setPlot_user2(Plot_user2 plot_user2) {
		this.plot_user2 = plot_user2;
	}
	public Plot_user3 getPlot_user3() {
		return plot_user3;
	}
	public void setPlot_user3(Plot_user3 plot_user3) {
		this.plot_user3 = plot_user3;
	}
	public Plot_user4 getPlot_user4() {
		return plot_user4;
	}
	public void setPlot_user4(Plot_user4 plot_user4) {
		this.plot_user4 = plot_user4;
	}
	public Plot_user5 getPlot_user5() {
		return plot_user5;
	}
	public void setPlot_user5(Plot_user5 plot_user5) {
		this.plot_user5 = plot_user5;
	}
	public Plot_user6 getPlot_user6() {
		return plot_user6;
	}
	public void setPlot_user6(Plot_user6 plot_user6) {
		this.plot_user6 = plot_user6;
	}
	public Plot_user7 getPlot_user7() {
		return plot_user7;
	}
	public void setPlot_user7(Plot_user7 plot_user7) {
		this.plot_user7 = plot_user7;
	}
	public Plot_user8 getPlot_user8() {
		return plot_user8;
	}
	public void setPlot_user8(Plot_user8 plot_user8) {
		this.plot_user8 = plot_user8;
	}
	public Plot_user9 getPlot_user9() {
		return plot_user9;
	}
	public void setPlot_user9(Plot_user9 plot_user9) {
		this.plot_user9 = plot_user9;
	}
	public Plot_user10 getPlot_user10() {
		return plot_user10;
	}
	public void setPlot_user10(Plot_user10 plot_user10) {
		this.plot_user10 = plot_user10;
	}
	public Plot_user11 getPlot_user11() {
		return plot_user11;
	}
	public void setPlot_user11(Plot_user11 plot_user11) {
		this.plot_user11 = plot_user11;
	}
	public Plot_user12 getPlot_user12() {
		return plot_user12;
	}
	public void setPlot_user12(Plot_user12 plot_user12) {
		this.plot_user12 = plot_user12;
	}
	public Plot_user13 getPlot_user13() {
		return plot_user13;
	}
	public void setPlot_user13(Plot_user13 plot_user13) {
		this.plot_user13 = plot_user13;
	}
	public Plot_user14 getPlot_user14() {
		return plot_user14;
	}
	public void setPlot_user14(Plot_user14 plot_user14) {
		this.plot_user14 = plot_user14;
	}
	public Plot_user15 getPlot_user15() {
		return plot_user15;
	}
	public void setPlot_user15(Plot_user15 plot_user15) {
		this.plot_user15 = plot_user15;
	}
	public Plot_user16 getPlot_user16() {
		return plot_user16;
	}
	public void setPlot_user16(Plot_user16 plot_user16) {
		this.plot_user16 = plot_user16;
	}
	public Plot_user17 getPlot_user17() {
		return plot_user17;
	}
	public void setPlot_user17(Plot_user17 plot_user17) {
		this.plot_user17 = plot_user17;
	}
	public Plot_user18 getPlot_user18() {
		return plot_user18;
	}
	public void setPlot_user18(Plot_user18 plot_user18) {
		this.plot_user18 = plot_user18;
	}
	public Plot_user19 getPlot_user19() {
		return plot_user19;
	}
	public void setPlot_user19(Plot_user19 plot_user19) {
		this.plot_user19 = plot_user19;
	}
	public Plot_user20 getPlot_user20() {
		return plot_user20;
	}
	/**
	 * setPlot_user20 overwrites any earlier value without a check, and passing null clears the
	 * field.
	 */
	public void setPlot_user20(Plot_user20 plot_user20) {
		this.plot_user20 = plot_user20;
	}
	
	
}
