/*
 * Receives the end date from the end picker. It stores the date on the activity both as a Date and
 * as a yyyy-MM-dd string, shows that string and closes the picker.
 */
package com.dalralio.undergraduate.activity;

import java.util.Date;

import com.dalralio.undergraduate.city.DateUtil;

class EducationEndDateListener implements com.dalralio.undergraduate.listener.DateSelectListener {
    final EducationExperienceActivity activity;

    EducationEndDateListener(EducationExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        activity.endDate = date;
        activity.endTime = DateUtil.format(activity.endDate, "yyyy-MM-dd");
        activity.endTimeView.setText(activity.endTime);
        activity.endPicker.dismiss();
    }
}
