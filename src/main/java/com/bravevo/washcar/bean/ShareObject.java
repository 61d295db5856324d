/*
 * Carries a res string, a wdyqm string, a list of Shareuser entries and one ShareContent object
 * held in the field news.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class ShareObject {
   private String res;
   private String wdyqm;
   /**
    * yqmlist is null until set, and getYqmlist returns the very list that was set, so changes made
    * through it are seen by every later caller.
    */
   private List<Shareuser> yqmlist;
   private ShareContent news;
public String getRes() {
	return res;
}
public void setRes(String res) {
	this.res = res;
}

public List<Shareuser> getYqmlist() {
	return yqmlist;
}
public void setYqmlist(List<Shareuser> yqmlist) {
	this.yqmlist = yqmlist;
}
public ShareContent getNews() {
	return news;
}
public void setNews(ShareContent news) {
	this.news = news;
}
public String getWdyqm() {
	return wdyqm;
}
public void setWdyqm(String wdyqm) {
	this.wdyqm = wdyqm;
}
}
