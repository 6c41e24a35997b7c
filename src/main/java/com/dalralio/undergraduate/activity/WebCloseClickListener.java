/*
 * Finishes MyWebActivity directly on any click, without the closeActivity used elsewhere.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class WebCloseClickListener implements View.OnClickListener {

	final MyWebActivity activity;
	
	WebCloseClickListener(MyWebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
