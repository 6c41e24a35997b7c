/*
 * Handles a tap in the type list. It highlights that row, makes the type the host's selectedType,
 * and refills the position list from the cache entry for that type.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.model.JobItem;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
	
	final ExpectedPositionTwoFragment host;

	TypeItemClickListener(ExpectedPositionTwoFragment host) {
		this.host = host;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		host.typeAdapter.toggle(position);
		host.selectedType = (JobItem) host.typeItems.get(position);
		host.loadClassList(host.selectedType);
	}
}
