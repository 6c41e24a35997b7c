/*
 * Confirms logout in SettingActivity by closing the dialog and then calling logout.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class SettingLogoutConfirmListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingLogoutConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before logout runs, so it is not left attached to a closing
		// screen.
		activity.dialog.dismiss();
		activity.logout();
	}
}
