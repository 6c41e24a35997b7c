/*
 * Closes PayActivity on any click, whatever view was tapped.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class PayBackClickListener implements View.OnClickListener {
	final PayActivity activity;
	
	PayBackClickListener(PayActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
};
