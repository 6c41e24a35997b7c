/*
 * An id and a title; getName returns the title stored by setTitle.
 */
package com.dalralio.undergraduate.model;

/**
 * An industry or profession category of the job pickers.
 */
public class Category {

	/**
	 * Held as text; not parsed.
	 */
	private String id;
	private String title;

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
}
