/*
 * Serializable holder of one promotion, with every field kept as a string exactly as given. Some
 * getters read fields of other names, so look at the field a getter returns before renaming either
 * one.
 */
package com.dalralio.undergraduate.model;

import java.io.Serializable;

/**
 * A promotion (ad) with its web link and image.
 */
public class Advertisement implements Serializable {

	private String adsId;
	private String webLink;
	private String title;
	private String description;
	/**
	 * Start and end times stay as text; nothing here parses or compares them.
	 */
	private String startTime;
	private String endTime;
	private String region;
	private String image;

	public void setAdsId(String adsId) {
		this.adsId = adsId;
	}

	/**
	 * Returns webLink.
	 */
	public String getUrl() {
		return webLink;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Returns region.
	 */
	public String getAddress() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
