/*
 * Handles a tap on a resume row's edit text by passing the row position to the adapter's listener
 * as onTabSelected, if a listener is set.
 */
package com.dalralio.undergraduate.adapter;

import android.view.View;

class ResumeEditListener implements View.OnClickListener {
	final ResumeAdapter adapter;
	private final int position;

	ResumeEditListener(ResumeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (null != adapter.actionListener) {
			adapter.actionListener.onTabSelected(position);
		}
	}
}
