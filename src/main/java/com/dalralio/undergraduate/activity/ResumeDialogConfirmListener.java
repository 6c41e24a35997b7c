/*
 * Confirm button of MyResumeActivity's dialog: closes the dialog first, then sends the resume.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class ResumeDialogConfirmListener implements View.OnClickListener {
	
	final MyResumeActivity activity;
	
	ResumeDialogConfirmListener(MyResumeActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		// 发送简历
		activity.dialog.dismiss();
		activity.sendResume();
	}
}
