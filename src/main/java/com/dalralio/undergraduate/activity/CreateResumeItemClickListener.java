/*
 * Opens the edit screen for a tapped work or education entry. Before starting the editor for a
 * result, it records the tapped index in the activity.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.EducationExperience;
import com.dalralio.undergraduate.model.WorkExperience;

class CreateResumeItemClickListener implements AdapterView.OnItemClickListener {
    final CreateResumeActivity activity;

    CreateResumeItemClickListener(CreateResumeActivity createResumeActivity) {
        activity = createResumeActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long id) {
        // Both checks compare the list view by identity in separate ifs; an adapter view that is
        // neither list does nothing.
        if (adapterview == activity.workExperienceListView) {
            activity.workExperiencePosition = i;
            // Here the position i, not the row id, indexes the experience list.
            ActivityNavigator.openWorkExperience(activity, (WorkExperience)activity.workExperienceList.get(i), CreateResumeActivity.REQUEST_CODE_EDIT_WORK_EXPERIENCE, activity.resumeId);
        }
        if (adapterview == activity.educationExperienceListView) {
            activity.educationExperiencePosition = i;
            ActivityNavigator.openEducationExperience(activity, (EducationExperience)activity.educationExperienceList.get(i), CreateResumeActivity.REQUEST_CODE_EDIT_EDUCATION_EXPERIENCE, activity.resumeId);
        }
    }
}
