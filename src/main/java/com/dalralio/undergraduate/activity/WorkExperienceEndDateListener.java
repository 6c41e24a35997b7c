/*
 * Stores the chosen end date of a work entry on WorkExperienceActivity and closes the picker.
 */
package com.dalralio.undergraduate.activity;

import java.util.Date;

import com.dalralio.undergraduate.city.DateUtil;
import com.dalralio.undergraduate.listener.DateSelectListener;

class WorkExperienceEndDateListener implements DateSelectListener {

	final WorkExperienceActivity activity;

	WorkExperienceEndDateListener(WorkExperienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {
		activity.endDate = date;
		// The Date is kept for comparisons, and the formatted yyyy-MM-dd text is both shown on
		// screen and kept in pendingEnd.
		activity.pendingEnd = DateUtil.format(date, "yyyy-MM-dd");
		activity.endTimeView.setText(activity.pendingEnd);
		activity.endTimePicker.hide();
	}
}
