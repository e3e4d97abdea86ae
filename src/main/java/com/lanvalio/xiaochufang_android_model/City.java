package com.lanvalio.xiaochufang_android_model;

/**
 * A city of the city store: its id, its province's id, its name and its position.
 */
public class City {
	private int cityId;
	private int proId;
	private String cityName;
	private double lng;
	private double lat;

	public City(int cityId, int proId, String cityName, double lng, double lat) {
		this.cityId = cityId;
		this.proId = proId;
		this.cityName = cityName;
		this.lng = lng;
		this.lat = lat;
	}

	public int getCityId() {
		return cityId;
	}

	public int getProId() {
		return proId;
	}

	public String getCityName() {
		return cityName;
	}

	public double getLng() {
		return lng;
	}

	public double getLat() {
		return lat;
	}
}
