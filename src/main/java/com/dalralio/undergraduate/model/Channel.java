/*
 * Id, title and image URL text of one course category; getName returns title and getImageUrl
 * returns image, each exactly as set.
 */
package com.dalralio.undergraduate.model;

/**
 * A course category shown on the course page.
 */
public class Channel {

	private String id;
	private String title;
	private String image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
