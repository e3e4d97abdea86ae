/*
 * Holds one recipe as a plain bean: the setters fill it and the getters read it back, with no
 * checks, defaults or copying. The albums and steps lists are kept by reference, so a list passed
 * to a setter and later changed by its caller shows those changes through the getter.
 */
package com.lanvalio.xiaochufang_android_model;

import java.util.ArrayList;

/**
 * One cook (recipe) as the server sends it: albums holds the cover image URLs, steps the steps.
 */
public class Cook {
	private String cookID;
	private String title;
	private String tags;
	private String imtro;
	private String ingredients;
	private String burden;
	/**
	 * Stored as given, with no copy; it stays null until setAlbums is called.
	 */
	private ArrayList<String> albums;
	/**
	 * Holds Step objects, which are Serializable, so single steps can be put into intents.
	 */
	private ArrayList<Step> steps;

	public void setCookID(String cookID) {
		this.cookID = cookID;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setImtro(String imtro) {
		this.imtro = imtro;
	}

	public void setIngredients(String ingredients) {
		this.ingredients = ingredients;
	}

	public void setBurden(String burden) {
		this.burden = burden;
	}

	public void setAlbums(ArrayList<String> albums) {
		this.albums = albums;
	}

	public void setSteps(ArrayList<Step> steps) {
		this.steps = steps;
	}

	public String getCookID() {
		return cookID;
	}

	public String getTitle() {
		return title;
	}

	public String getTags() {
		return tags;
	}

	public String getImtro() {
		return imtro;
	}

	public String getIngredients() {
		return ingredients;
	}

	public String getBurden() {
		return burden;
	}

	public ArrayList<String> getAlbums() {
		return albums;
	}

	public ArrayList<Step> getSteps() {
		return steps;
	}
}
