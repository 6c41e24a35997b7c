/*
 * Switches MainActivity's bottom tabs. The course tab opens for everyone, while the discussion,
 * work and user tabs open only for a logged-in user; otherwise login is started for a result.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;

class MainClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.view_index_course: 
            activity.selectCourseTab();
            break;
        case R.id.view_index_discussion: 
            // Each locked tab starts login with its own request code: 7 for discussion, 15 for
            // work and 6 for user.
            if (MyApplication.getInstance().isLoggedIn())
                activity.selectDiscussionTab();
            else
                ActivityNavigator.startLoginForResult(activity.context, 7);
            break;
        case R.id.view_index_work: 
            if (MyApplication.getInstance().isLoggedIn())
                activity.selectWorkTab();
            else
                ActivityNavigator.startLoginForResult(activity.context, 15);
            break;
        case R.id.view_index_user: 
            if (MyApplication.getInstance().isLoggedIn())
                activity.selectUserTab();
            else
                ActivityNavigator.startLoginForResult(activity.context, 6);
            break;
        }
    }
}
