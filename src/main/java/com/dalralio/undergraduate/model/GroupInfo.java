/*
 * Serializable discussion group. Only the id, name, description and logo have getters here, with
 * getImageUrl reading logo.
 */
package com.dalralio.undergraduate.model;

import java.io.Serializable;

/**
 * A discussion group.
 */
public class GroupInfo implements Serializable {

	private String groupId;
	private String name;
	private String description;
	private String logo;
	/**
	 * A count kept as text, unlike total, which is an int.
	 */
	private String num;
	/**
	 * Creation time as text.
	 */
	private String createTime;
	private int total;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
