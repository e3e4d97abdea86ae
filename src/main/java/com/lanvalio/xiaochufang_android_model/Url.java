/*
 * Mutable pair of a URL string and a dsid string, both set by the constructor and changeable
 * through setters.
 */
package com.lanvalio.xiaochufang_android_model;

public class Url {
	private String url;
	private String dsid;
	public Url(String url,String dsid){
		this.url = url;
		this.dsid = dsid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDsid() {
		return dsid;
	}
	public void setDsid(String dsid) {
		this.dsid = dsid;
	}
}
