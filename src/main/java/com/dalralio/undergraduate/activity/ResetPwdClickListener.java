/*
 * Finishes on the back arrow; the next button submits the reset only when isInputValid approves
 * the input.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalralio.undergraduate.R;

class ResetPwdClickListener implements OnClickListener {

	final ResetPwdActivity activity;

	ResetPwdClickListener(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The back arrow's id is only known at runtime, so it is tested before the switch on
		// constant ids.
		if(view.getId()==activity.topBar.getIv_left().getId()){
			activity.finish();
		}else {
			switch (view.getId()) {
			case R.id.next:
				if (activity.isInputValid()) {
					activity.submitReset();
				}
				break;
			default:
				break;
			}
		}
	}

}
