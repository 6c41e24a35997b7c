/*
 * Handles taps on the education entry form: the back icon, the two date pickers, the
 * education-level popup and its five choices, save and delete. Saving first requires validateInput
 * to pass. With a resume id it then updates an existing entry or adds a new one on the server;
 * without one it returns the input locally through returnResult(""). Delete likewise reaches the
 * server only when there is both a resume id and an existing entry, and without a resume id it
 * calls returnDeleted locally.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.StringUtil;

class EducationExperienceClickListener implements View.OnClickListener {
    final EducationExperienceActivity activity;

    EducationExperienceClickListener(EducationExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The switch below still runs after this check, because it is not an else branch.
        if (v.getId() == activity.topBar.getIv_left().getId()) {
            activity.closeActivity();
        }
        switch (v.getId()) {
            case R.id.school_star_time_layout:
                activity.startPicker.show(1);
                break;
            case R.id.school_end_time_layout:
                activity.endPicker.show(1);
                break;
            case R.id.education_layout:
                activity.showEducationPopup();
                break;
            case R.id.post:
                if (activity.validateInput()) {
                    if (!StringUtil.isEmpty(activity.resumeId)) {
                        // changed is cleared before the request, so the code 67 response is read
                        // as an update.
                        if (activity.experienceModel != null) {//需要更新
                            activity.changed = false;
                            activity.submitUpdate();
                        } else {
                            activity.submitAdd();
                        }
                    } else {
                        activity.returnResult("");
                    }
                }
                break;
            case R.id.delete:
                // With a resume id but no existing entry, delete does nothing.
                if (!StringUtil.isEmpty(activity.resumeId)) {
                    if (activity.experienceModel != null) {
                        // Set before the request, so the shared code 67 response is handled as a
                        // delete.
                        activity.changed = true;
                        activity.submitDelete();
                    }
                } else {
                    activity.returnDeleted();
                }
                break;
            case R.id.gaozhong:
                // Each level option writes its fixed label into the field and closes the popup.
                activity.educationView.setText("高中/中专");
                activity.hideEducationPopup();
                break;
            case R.id.dazhuan:
                activity.educationView.setText("大专");
                activity.hideEducationPopup();
                break;
            case R.id.benke:
                activity.educationView.setText("本科");
                activity.hideEducationPopup();
                break;
            case R.id.shuoshi:
                activity.educationView.setText("硕士");
                activity.hideEducationPopup();
                break;
            case R.id.boshi:
                activity.educationView.setText("博士");
                activity.hideEducationPopup();
                break;
        }
    }
}
