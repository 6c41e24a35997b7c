/*
 * Handles clicks on the comment list screen. The top bar's left image finishes the activity with a
 * result. The send button posts the comment only after validateComment passes, and users who are
 * not logged in are sent to login instead.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;

class CourseCommentClickListener implements View.OnClickListener {

    final CourseCommentListActivity activity;

    CourseCommentClickListener(CourseCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == activity.topBar.getIv_left().getId()) {
            activity.finishWithResult();
        }

        switch (v.getId()) {

            case R.id.send: // 发送
                if (activity.validateComment()) {
                    if (MyApplication.getInstance().isLoggedIn()) {
                        activity.postComment(MyApplication.getInstance().getUserInfo().getUid());
                    } else {
                        // 12 is the request code passed with the login launch. The comment is not
                        // posted in this branch.
                        ActivityNavigator.startLoginForResult(activity, 12);
                    }
                }
                break;

        }

    }

}
