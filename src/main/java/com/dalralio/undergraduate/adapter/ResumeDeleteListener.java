/*
 * Handles a tap on a resume row's delete text by passing the row position to the adapter's
 * listener as onTabReselected, if a listener is set.
 */
package com.dalralio.undergraduate.adapter;

import android.view.View;

class ResumeDeleteListener implements View.OnClickListener {
	final ResumeAdapter adapter;
	private final int position;
	
	ResumeDeleteListener(ResumeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		if (null != adapter.actionListener) {
			adapter.actionListener.onTabReselected(position);
		}
	}

}
