/*
 * Closes MyResumeActivity's dialog without any other action.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class ResumeDialogCancelListener implements View.OnClickListener {
	
	final MyResumeActivity activity;
	
	ResumeDialogCancelListener(MyResumeActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.dialog.dismiss();
	}
}
