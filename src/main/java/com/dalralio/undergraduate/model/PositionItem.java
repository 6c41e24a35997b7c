/*
 * Id, name and selected flag of one top-level category; selected starts false, and nothing here
 * clears other items when one is set.
 */
package com.dalralio.undergraduate.model;

/**
 * A top-level position category of the expected-position picker.
 */
public class PositionItem {

	private String id;
	private String name;
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
