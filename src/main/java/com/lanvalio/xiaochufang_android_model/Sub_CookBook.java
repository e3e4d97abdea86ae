/*
 * Serializable holder for one sub-cookbook entry, made of its id, name and parent id as strings;
 * DBAdapter fills it from the commonCookBook table and writes it back there.
 */
package com.lanvalio.xiaochufang_android_model;

import java.io.Serializable;

public class Sub_CookBook implements Serializable{
	private static final long serialVersionUID = 123456L;
	String sub_id;
	String name;
	String parentId;
	public void setParentId(String id){
		this.parentId = id;
	};
	public void setName(String na){
		this.name = na;
	};
	public void setSub_id(String id){
		this.sub_id = id;
	};
	public String getParentId(){
		return this.parentId;
	};
	public String getName(){
		return this.name;
	};
	public String getSub_id(){
		return this.sub_id;
	};
}
