/*
 * Stores the chosen start date of a work entry on WorkExperienceActivity and closes the picker.
 */
package com.dalralio.undergraduate.activity;

import java.util.Date;

import com.dalralio.undergraduate.city.DateUtil;
import com.dalralio.undergraduate.listener.DateSelectListener;

class WorkExperienceStartDateListener implements DateSelectListener {

	final WorkExperienceActivity activity;

	WorkExperienceStartDateListener(WorkExperienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {
		activity.startDate = date;
		// The formatted yyyy-MM-dd text is shown on screen and kept in pendingStart next to the
		// Date.
		activity.pendingStart = DateUtil.format(date, "yyyy-MM-dd");
		activity.starTimeView.setText(activity.pendingStart);
		activity.starTimePicker.hide();
	}
}
