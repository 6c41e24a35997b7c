/*
 * Handles back, submit and resend on VerificationActivity. Back calls finish() directly, unlike
 * the other screens' closeActivity.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;

class VerificationClickListener implements View.OnClickListener {

	final VerificationActivity activity;

	VerificationClickListener(VerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == activity.topBar.getIv_left().getId()) {
			activity.finish();
		} else {
			switch (v.getId()) {
				case R.id.next:
					// The typed code is stored on the activity before verifyCode runs, so later
					// steps can read it from verificationCode.
					activity.verificationCode = activity.codeInput.getText().toString();
					activity.verifyCode(activity.verificationCode, activity.phone);
					break;
				case R.id.send_again:
					// Resends to the same phone the screen was opened with.
					activity.sendCode(activity.phone);
					break;
				default:
					break;
			}
		}
	}
}
