/*
 * Holds one record's fields as private values, each with its own getter and setter. Every field is
 * a String except province, which is an int. Nothing is validated, derived or kept in step between
 * fields, so any consistency among them is left to the callers.
 */
package com.bravevo.washcar.bean;

/**
 * Order declares no equals or hashCode, so two instances holding the same id still count as
 * different keys in a HashSet or HashMap.
 */
public class Order {
	/**
	 * 订单号
	 */
	private String id;
	/**
	 * 用户编号
	 */
	private String uid;
	/**
	 * 车牌号
	 */
	private String carnumber;
	/**
	 * 地址
	 */
	private int province;
	private String city;
	private String area;
	private String plot;
	/**
	 * 洗车方式
	 */
	private String methods;
	/**
     * 洗车方式取值
     */
	private String methodsval;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 日期
	 */
	private String num;
	/**
	 * 星期
	 */
	private String numtime;
	/**
	 * 时间
	 */
	private String xctime;
	/**
	 * 评价状态
	 */
	private String judge_zt;
	/**
	 * 评价内容
	 */
	private String judge_zf;
	/**
	 * 是否取消 1为取消
	 */
	private String unsubscribe;
	/**
	 * The fields from guser to xcgsjh are independent Strings, reached only through their own
	 * accessors and never filled from the fields above them.
	 */
	private String guser;
	private String xc_picture;
	private String yjxcsj;
	private String pj;
	private String bz;
	private String xcsj;
	private String cwh;
	private String szdqstr;
	private String xcgsjh;
	
	
	public String getXcgsjh() {
		return xcgsjh;
	}
	public void setXcgsjh(String xcgsjh) {
		this.xcgsjh = xcgsjh;
	}
	public String getYjxcsj() {
		return yjxcsj;
	}
	public void setYjxcsj(String yjxcsj) {
		this.yjxcsj = yjxcsj;
	}
	public String getPj() {
		return pj;
	}
	public void setPj(String pj) {
		this.pj = pj;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public String getXcsj() {
		return xcsj;
	}
	public void setXcsj(String xcsj) {
		this.xcsj = xcsj;
	}
	public String getCwh() {
		return cwh;
	}
	public void setCwh(String cwh) {
		this.cwh = cwh;
	}
	public String getSzdqstr() {
		return szdqstr;
	}
	public void setSzdqstr(String szdqstr) {
		this.szdqstr = szdqstr;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getNumtime() {
		return numtime;
	}
	public void setNumtime(String numtime) {
		this.numtime = numtime;
	}
	public String getXctime() {
		return xctime;
	}
	public void setXctime(String xctime) {
		this.xctime = xctime;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getCarnumber() {
		return carnumber;
	}
	public void setCarnumber(String carnumber) {
		this.carnumber = carnumber;
	}
	/**
	 * province is an int while city, area and plot are Strings, so on a fresh Order getProvince
	 * returns 0 but getCity, getArea and getPlot return null. A stored 0 therefore cannot be told
	 * apart from a province that was never set.
	 */
	public int getProvince() {
		return province;
	}
	public void setProvince(int province) {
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
	public String getMethods() {
		return methods;
	}
	/**
	 * setMethods does not update methodsval, and setMethodsval does not update methods; a caller
	 * changing one must set the other too if the pair should agree.
	 */
	public void setMethods(String methods) {
		this.methods = methods;
	}
	
	public String getMethodsval() {
		return methodsval;
	}
	public void setMethodsval(String methodsval) {
		this.methodsval = methodsval;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getJudge_zt() {
		return judge_zt;
	}
	/**
	 * judge_zt and judge_zf are stored separately, so setting one leaves the other null or at its
	 * old value.
	 */
	public void setJudge_zt(String judge_zt) {
		this.judge_zt = judge_zt;
	}
	public String getJudge_zf() {
		return judge_zf;
	}
	public void setJudge_zf(String judge_zf) {
		this.judge_zf = judge_zf;
	}
	public String getUnsubscribe() {
		return unsubscribe;
	}
	/**
	 * Any text is accepted here, null included, so a test for the cancelled state has to compare
	 * the string itself; no check limits it to the value its field comment describes.
	 */
	public void setUnsubscribe(String unsubscribe) {
		this.unsubscribe = unsubscribe;
	}
	public String getGuser() {
		return guser;
	}
	public void setGuser(String guser) {
		this.guser = guser;
	}
	/**
	 * xc_picture is stored as the string passed in, with no check on its form.
	 */
	public String getXc_picture() {
		return xc_picture;
	}
	public void setXc_picture(String xc_picture) {
		this.xc_picture = xc_picture;
	}
	
}
