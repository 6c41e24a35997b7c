/*
 * Id and name; the id can be set, but only the name is read back here.
 */
package com.dalralio.undergraduate.model;

/**
 * A position of the expected-position picker; its name is the value picked.
 */
public class PositionDetail {

	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
