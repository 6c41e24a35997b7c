/*
 * Receives the start date from the start picker. It stores the date on the activity both as a Date
 * and as a yyyy-MM-dd string, shows that string and closes the picker.
 */
package com.dalralio.undergraduate.activity;

import java.util.Date;

import com.dalralio.undergraduate.city.DateUtil;

class EducationStartDateListener implements com.dalralio.undergraduate.listener.DateSelectListener {
    final EducationExperienceActivity activity;

    EducationStartDateListener(EducationExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        activity.startDate = date;
        activity.startTime = DateUtil.format(activity.startDate, "yyyy-MM-dd");
        activity.startTimeView.setText(activity.startTime);
        activity.startPicker.dismiss();
    }
}
