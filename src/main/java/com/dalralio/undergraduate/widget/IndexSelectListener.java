/*
 * Callback that takes the index of a selected item.
 */
package com.dalralio.undergraduate.widget;

public interface IndexSelectListener {
	void onIndexSelected(int index);
}
