/*
 * Routes JobDetailActivity button taps. The top-bar back icon finishes with a result, the
 * collection button adds or removes the favourite according to jobInfo's current flag, send opens
 * the resume screen with the job id, and receive accepts the invitation.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;

class JobDetailClickListener implements android.view.View.OnClickListener {
    final JobDetailActivity activity;

    JobDetailClickListener(JobDetailActivity jobdetailactivity) {
        activity = jobdetailactivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == activity.topBar.getIv_left().getId())
            activity.finishWithResult();
        switch(view.getId()) {
        case R.id.btn_collection: 
            if (activity.jobInfo.isFavourite()) {
                activity.removeFavourite();
                break;
            }
            activity.addFavourite();
            break;

        case R.id.btn_send: 
            ActivityNavigator.openMyResume(activity, 2, activity.jobInfo.getJobId(), 30);
            break;

        case R.id.btn_receive: 
            activity.acceptInvitation();
            break;
        }
    }
}
