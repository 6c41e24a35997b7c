/*
 * Closes MyMessageActivity when the top bar's left icon is clicked; any other view is ignored.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
	
	final MyMessageActivity activity;
	
	MessageClickListener(MyMessageActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == activity.topBar.getIv_left().getId()) {
			activity.closeActivity();
		}
	}
}
