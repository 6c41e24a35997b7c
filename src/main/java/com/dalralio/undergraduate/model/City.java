package com.dalralio.undergraduate.model;

/**
 * A city of the city picker, with the section it is listed under.
 */
public class City {

	public String cityName;
	private String pinyin;
	private String sortKey;

	public City(String cityName, String pinyin, String sortKey) {
		this.cityName = cityName;
		this.pinyin = pinyin;
		this.sortKey = sortKey;
	}

	public String getDisplayName() {
		return cityName;
	}

	// The section: the first letter of the pinyin, or the hot-city label.
	public String getSortKey() {
		return sortKey;
	}

	public String getInitial() {
		return getSortKey();
	}
}
