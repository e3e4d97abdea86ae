package com.lanvalio.xiaochufang_android_model;

import java.io.Serializable;

/**
 * One step of a cook: its text and the URL of its image. Serializable, since steps travel as
 * intent extras.
 */
public class Step implements Serializable {
	private static final long serialVersionUID = 1L;
	String title;
	String image;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}
}
