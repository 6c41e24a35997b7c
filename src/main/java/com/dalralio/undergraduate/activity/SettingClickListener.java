/*
 * Routes taps on SettingActivity's rows to their screens or to confirmation dialogs. Clearing the
 * cache and logging out only open a dialog; their confirm buttons do the actual work.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;

class SettingClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closing does not return, so the switch below still runs for the same view id.
		if (v.getId() == activity.topBar.getIv_left().getId()) {
			activity.closeActivity();
		}
		switch (v.getId()) {
			case R.id.personal_data_layout:// 个人资料设置
				ActivityNavigator.openPersonalData(activity);
				break;
			case R.id.feedback_layout:// 问题反馈
				ActivityNavigator.openFeedback(activity);
				break;
			case R.id.clear_cache_layout:
				activity.showClearCacheDialog();
				break;
			case R.id.about_layout:
				ActivityNavigator.openAbout(activity);
				break;
			case R.id.login_out:// 退出登录
				activity.showSwitchAccountDialog();
				break;
			default:
				break;
		}
	}
}
