package com.lanvalio.xiaochufang_android_model;

import java.util.Date;

/**
 * Pairs a cook id string with a Date, both set and read through plain accessors and null until
 * set.
 */
public class CookHistory {
	private String CookID;
	private Date date;

	public void setCookID(String cookID) {
		CookID = cookID;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getCookID() {
		return CookID;
	}

	public Date getDate() {
		return date;
	}
}
