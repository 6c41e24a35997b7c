/*
 * Three strings set at construction; cityName is public and can be changed, while pinyin and
 * sortKey never change afterwards.
 */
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

	// The section: the first letter of the pinyin; hot cities (pinyin "#") come first, under the
	// index letter "#".
	public String getSortKey() {
		// Pinyin "#" gives "#" whatever sortKey is; pinyin "beijing" with sortKey "B" gives "B".
		return "#".equals(pinyin) ? "#" : sortKey;
	}

	// The section's heading: the letter, or the hot-city label.
	public String getInitial() {
		return sortKey;
	}
}
