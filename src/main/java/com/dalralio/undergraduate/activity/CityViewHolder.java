/*
 * Holds a city row's header and name TextViews, stored as the row's tag.
 */
package com.dalralio.undergraduate.activity;

import android.widget.TextView;

class CityViewHolder {
	TextView alphaView;
	TextView nameView;
	final CityListAdapter adapter;

	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
