/*
 * Dismisses the SettingActivity dialog without taking any action.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class SettingCancelClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingCancelClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
