/*
 * Holds one message: id, title, time, body in news and a judge flag, all strings. Because judge is
 * text, a check for "0", which the field comment gives as unread, needs equals rather than ==.
 */
package com.bravevo.washcar.bean;

public class MyMessage {
	private String id;
	private String title;//标题
	private String time;//时间
	private String news;//内容
	private String judge;//0未读
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getNews() {
		return news;
	}
	public void setNews(String news) {
		this.news = news;
	}
	public String getJudge() {
		return judge;
	}
	public void setJudge(String judge) {
		this.judge = judge;
	}
}
