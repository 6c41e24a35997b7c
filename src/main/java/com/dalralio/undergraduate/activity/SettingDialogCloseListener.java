package com.dalralio.undergraduate.activity;

import android.view.View;

class SettingDialogCloseListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingDialogCloseListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
