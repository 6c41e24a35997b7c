/*
 * Name, a separate custom name and a selected flag. Both names are kept side by side, so the
 * caller decides which one to read.
 */
package com.dalralio.undergraduate.model;

/**
 * A platform of the familiar-platform picker. The last row of a list takes a custom name.
 */
public class PlatformItem {

	private String name;
	private String customName;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
