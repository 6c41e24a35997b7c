/*
 * Handles MyResumeActivity's top-bar close and create-resume button.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

class ResumeClickListener implements View.OnClickListener{
	
	final MyResumeActivity activity;
	
	ResumeClickListener(MyResumeActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
		
		if (view.getId() == activity.topBar.getIv_left().getId()) {
			activity.closeActivity();
		} 

		// At most three resumes: with 3 or more a toast refuses; otherwise creation opens only
		// when the profile is complete.
		if (view.getId() == R.id.btn_create_resume) {
			//创建新简历
			if (activity.resumes.size() >= 3) {
				ToastUtil.showToast(activity, "您已创建了三份简历");
			} else {
				// An incomplete profile sends the user to gotoPerfectData instead of resume
				// creation.
				if(activity.isResumeComplete()){
					ActivityNavigator.openCreateResume(activity, 27, null);
				}else{
					activity.gotoPerfectData();
				}
			}
		}
	}
}
