/*
 * Handles a tap on a resume row's apply button by passing the row position to the adapter's
 * listener as onTabUnselected, if a listener is set.
 */
package com.dalralio.undergraduate.adapter;

import android.view.View;

class ResumeApplyListener implements View.OnClickListener {
	final ResumeAdapter adapter;
	private final int position;
	
	ResumeApplyListener(ResumeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		if (null != adapter.actionListener) {
			adapter.actionListener.onTabUnselected(position);
		}
	}

}
