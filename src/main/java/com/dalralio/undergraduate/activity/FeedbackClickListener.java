/*
 * Click handler for FeedbackActivity. The top bar's left icon closes the screen, and the post
 * button hides the keyboard on feedbackEdit and submits, but only after validateInput passes.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

class FeedbackClickListener implements android.view.View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity feedbackactivity) {
        activity = feedbackactivity;
    }

    @Override
    public void onClick(View view) {
        // The icon's id is read from the top bar at run time, so it is tested with an if before
        // the switch and returns early.
        if (view.getId() == activity.topBar.getIv_left().getId()) {
            activity.closeActivity();
            return;
        }
        switch(view.getId()) {
        case R.id.post: 
            if (activity.validateInput()) {
                ToastUtil.hideSoftInput(activity, activity.feedbackEdit);
                activity.submitFeedback();
            }
            break;
        }
    }
}
