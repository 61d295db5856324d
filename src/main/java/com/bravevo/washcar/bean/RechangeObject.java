/*
 * Carries a res string, a money string and a list of Czje entries, each read and set directly with
 * no checks.
 */
package com.bravevo.washcar.bean;

import java.util.List;

public class RechangeObject {
   private String res;
   private String money;
   /**
    * czje is null until setCzje runs, and getCzje returns the stored list itself rather than a
    * copy.
    */
   private List<Czje> czje;
public String getRes() {
	return res;
}
public void setRes(String res) {
	this.res = res;
}
public String getMoney() {
	return money;
}
public void setMoney(String money) {
	this.money = money;
}
public List<Czje> getCzje() {
	return czje;
}
public void setCzje(List<Czje> czje) {
	this.czje = czje;
}
   
}
