/*
 * Callback an activity implements to receive the name of the chosen position.
 */
package com.dalralio.undergraduate.activity;

public interface PositionSelectListener {
	public void selectPosition(String position);
}
