/*
 * Serializable model of a cookbook category that holds a parent id, a name and the list of its
 * Sub_CookBook entries, all set and read through plain accessors.
 */
package com.lanvalio.xiaochufang_android_model;

import java.io.Serializable;
import java.util.ArrayList;

public class CookBook implements Serializable {

	private static final long serialVersionUID = 1L;

	public String parentId;
	String name;
	/**
	 * Serializing a CookBook also serializes this list along with it.
	 */
	ArrayList<Sub_CookBook> sub_list;

	public void setParentId(String id) {
		this.parentId = id;
	}

	public void setName(String na) {
		this.name = na;
	}

	public void setSub_list(ArrayList<Sub_CookBook> list) {
		this.sub_list = list;
	}

	public String getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Sub_CookBook> getSub_list() {
		return sub_list;
	}
}
