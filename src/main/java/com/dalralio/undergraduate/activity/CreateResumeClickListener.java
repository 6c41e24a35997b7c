/*
 * Routes every click on the resume form to CreateResumeActivity. The top bar's right text submits
 * the resume and its left icon closes the screen. Both are tested by id before the switch, because
 * their ids are read from the top bar at run time and cannot be case labels. Other views are
 * matched by layout id: some open a popup, some start another screen for a result under one of the
 * activity's request codes, and each popup option applies its choice and then dismisses the popup.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.ActivityNavigator;

class CreateResumeClickListener implements View.OnClickListener {
    final CreateResumeActivity activity;

    CreateResumeClickListener(CreateResumeActivity createResumeActivity) {
        activity = createResumeActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != activity.topBar.getTv_right().getId()) {
            if (view.getId() == activity.topBar.getIv_left().getId()) {
                activity.closeActivity();
            } else {
                // A view whose id matches no case leaves the switch and does nothing.
                switch (view.getId()) {
                    case R.id.iv_add:
                        activity.showPhotoPopup();
                        return;

                    case R.id.work_property_layout:
                        activity.showWorkPropertyPopup();
                        return;

                    case R.id.expected_position_layout:
                        // Each screen started below is opened for a result; the request code
                        // passed in is what the activity sees when that screen returns.
                        ActivityNavigator.openExpectedPosition(activity, CreateResumeActivity.REQUEST_CODE_GET_POSITION, activity.positionList);
                        return;

                    case R.id.city_layout:
                        ActivityNavigator.openSelectCity(activity, false, CreateResumeActivity.REQUEST_CODE_GET_CITY);
                        return;

                    case R.id.familiar_platform_layout:
                        ActivityNavigator.openFamiliarPlatform(activity, CreateResumeActivity.REQUEST_CODE_GET_PLATFORM, activity.skillList);
                        return;

                    case R.id.evaluation_layout:
                        // The text currently shown in evaluationView is sent, not a separately
                        // stored value.
                        ActivityNavigator.openSelfEvaluation(activity, CreateResumeActivity.REQUEST_CODE_GET_EVALUATION, activity.evaluationView.getText().toString());
                        return;

                    case R.id.work_experience_layout:
                        // Adding an entry passes only resumeId. Editing an existing entry goes
                        // through CreateResumeItemClickListener instead.
                        ActivityNavigator.openWorkExperienceWithResume(activity, CreateResumeActivity.REQUEST_CODE_ADD_WORK_EXPERIENCE, activity.resumeId);
                        return;

                    case R.id.education_experience_layout:
                        ActivityNavigator.openEducationExperienceWithResume(activity, CreateResumeActivity.REQUEST_CODE_ADD_EDUCATION_EXPERIENCE, activity.resumeId);
                        return;

                    // This second pair of experience layouts opens the same screens with the same
                    // request codes as the first pair, so the returned result does not show which
                    // layout was tapped.
                    case R.id.work_experience_layout3:
                        ActivityNavigator.openWorkExperienceWithResume(activity, CreateResumeActivity.REQUEST_CODE_ADD_WORK_EXPERIENCE, activity.resumeId);
                        return;

                    case R.id.education_experience_layout3:
                        ActivityNavigator.openEducationExperienceWithResume(activity, CreateResumeActivity.REQUEST_CODE_ADD_EDUCATION_EXPERIENCE, activity.resumeId);
                        return;

                    // Cancel only closes the photo popup.
                    case R.id.tv_cancel:
                        activity.dismissPhotoPopup();
                        return;

                    case R.id.tv_toCamera:
                        // For each photo option, the popup is dismissed after the chosen action
                        // has been started.
                        activity.takePhoto(activity.photoUri);
                        activity.dismissPhotoPopup();
                        return;

                    case R.id.tv_toPhoto:
                        activity.pickFromGallery();
                        activity.dismissPhotoPopup();
                        return;

                    case R.id.tv_quanzhi:
                        // Each of the four work-property options writes its own fixed label into
                        // tvWorkProperty and then closes the popup.
                        activity.tvWorkProperty.setText("\u5168\u804C");
                        activity.dismissWorkPropertyPopup();
                        return;

                    case R.id.tv_shixi:
                        activity.tvWorkProperty.setText("\u5B9E\u4E60");
                        activity.dismissWorkPropertyPopup();
                        return;

                    case R.id.tv_jianzhi:
                        activity.tvWorkProperty.setText("\u517C\u804C");
                        activity.dismissWorkPropertyPopup();
                        return;

                    case R.id.tv_buxian:
                        activity.tvWorkProperty.setText("\u4E0D\u9650");
                        activity.dismissWorkPropertyPopup();
                        return;
                }
            }
        } else {
            // The right top-bar text is tested first, so it submits even though its id is never
            // listed in the switch.
            activity.submitResume();
        }
    }
}
