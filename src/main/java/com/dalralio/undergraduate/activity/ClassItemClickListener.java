/*
 * Passes the name of the tapped row in the host fragment's position list up to the hosting
 * activity, but only if the activity implements PositionSelectListener; otherwise the tap does
 * nothing.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.model.PositionDetail;

class ClassItemClickListener implements AdapterView.OnItemClickListener {
	
	final ExpectedPositionTwoFragment host;

	ClassItemClickListener(ExpectedPositionTwoFragment host) {
		this.host = host;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (host.getActivity() instanceof PositionSelectListener) {
			((PositionSelectListener) host.getActivity()).selectPosition(((PositionDetail)host.classItems.get(i)).getName());
		}
	}
}
