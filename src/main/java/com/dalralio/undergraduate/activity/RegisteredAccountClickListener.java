/*
 * Handles the registration screen's back arrow, which finishes it, and its submit button, which
 * passes the trimmed password and confirmation with the stored phone to register.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.view.View.OnClickListener;

class RegisteredAccountClickListener implements OnClickListener {

	final RegisteredAccountActivity activity;

	RegisteredAccountClickListener(RegisteredAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == activity.topBar.getIv_left().getId()) {
			activity.finish();
		} else if (view.getId() == activity.submitButton.getId()) {
			String pwdStr = activity.passwordInput.getText().toString().trim();
			String confirmPwdStr = activity.confirmInput.getText().toString().trim();
			// The first argument is always an empty string here.
			activity.register("", pwdStr, confirmPwdStr, activity.phone);
		}
	}
}
