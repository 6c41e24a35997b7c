/*
 * Callback that receives the position GridClickListener reports when an item is clicked.
 */
package com.dalralio.undergraduate.widget;

public interface IndexChangeListener {
	void onPositionChanged(int index);
}
