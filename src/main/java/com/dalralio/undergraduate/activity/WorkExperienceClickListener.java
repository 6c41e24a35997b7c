/*
 * Drives the edit screen in WorkExperienceActivity. When resumeId is empty, save and delete only
 * return results locally. When resumeId is set, they call the server through the activity, and
 * WorkExperienceLoadCallback handles the reply. workModel being non-null marks an existing entry.
 */
package com.dalralio.undergraduate.activity;

import android.view.Gravity;
import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.StringUtil;

class WorkExperienceClickListener implements View.OnClickListener {

	final WorkExperienceActivity activity;

	WorkExperienceClickListener(WorkExperienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == activity.topBar.getIv_left().getId()) {
			activity.closeActivity();
		}
		switch (v.getId()) {
			case R.id.post:// 保存到服务器
				// Nothing happens unless validateInput passes.
				if (activity.validateInput()) {
					if (StringUtil.isEmpty(activity.resumeId)) {
						// With no resume on the server yet, an empty id is returned and the caller
						// keeps the entry locally.
						activity.returnResult("");
					} else {
						if (activity.workModel != null) {
							activity.updateWorkExperience();
						} else {
							activity.addWorkExperience();
						}
					}
				}
				break;
			case R.id.delete:// 删除工作经验
				if (StringUtil.isEmpty(activity.resumeId)) {
					activity.returnDeleteResult();
				} else {
					// A delete needs an existing entry. changed is set first so the code-66 reply
					// is returned as a deletion rather than an update.
					if (activity.workModel != null) {
						activity.changed = true;
						activity.deleteWorkExperience();
					}
				}
				break;
			case R.id.position_category_layout:// 岗位类别
				// Opens the category picker with request code 8; the choice comes back as the
				// "Occupation" extra with result code 100.
				ActivityNavigator.openSelectProfession(activity, 8);
				break;
			case R.id.star_time_layout:
				activity.starTimePicker.show(Gravity.CENTER_HORIZONTAL);
				break;
			case R.id.end_time_layout:
				activity.endTimePicker.show(Gravity.CENTER_HORIZONTAL);
				break;
			default:
				break;
		}
	}
}
