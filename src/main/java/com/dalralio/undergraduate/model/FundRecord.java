/*
 * One points-record entry: an action code, a whole-number amount, and a date and reason as text.
 * getType reads action, getAmount reads value, getTime reads date and getReason reads itemName.
 */
package com.dalralio.undergraduate.model;

/**
 * One entry of the points record.
 */
public class FundRecord {

	private int action;
	/**
	 * The amount as given; its sign is not derived from action here.
	 */
	private int value;
	private String date;
	private String itemId;
	private String itemName;

	// 1 adds points, 2 spends them ("fund_action").
	public int getType() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getAmount() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getTime() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getReason() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
