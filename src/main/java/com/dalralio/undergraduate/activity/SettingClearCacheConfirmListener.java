/*
 * Confirms clearing the image cache. It deletes the files under DisplayHelper.imageCacheDir, shows
 * a success toast and closes the dialog.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.city.ImageFileUtil;
import com.dalralio.undergraduate.city.ToastUtil;

class SettingClearCacheConfirmListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingClearCacheConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageFileUtil.deleteFiles(DisplayHelper.imageCacheDir);
		// The success toast is shown whatever deleteFiles did, since no result is checked.
		ToastUtil.showToast(activity, "清除成功");
		activity.dialog.dismiss();
	}
}
