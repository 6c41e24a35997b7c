/*
 * Closes MyResumeActivity's dialog, sets result code 100 and then closes the activity.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class ResumeDialogFinishListener implements View.OnClickListener {
	
	final MyResumeActivity activity;
	
	ResumeDialogFinishListener(MyResumeActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.dialog.dismiss();
		// Set before closing so the result reaches the caller.
		activity.setResult(100);
		activity.closeActivity();
	}
}
