/*
 * Updates the main screen's tab fragments in response to app-wide broadcasts. Login and logout
 * refresh the latest-played course, the work tab and the user tab's reload flag. A play-record
 * update replaces the latest course, and a fund update resets a retry counter and asks the
 * activity to request the fund. A new-message broadcast adds to the unread count, but only while
 * logged in. Every fragment reference is null-checked before use.
 */
package com.dalralio.undergraduate.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.database.DatabaseHelper;
import com.dalralio.undergraduate.fragment.UserFragment;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.model.UserInfo;

class MainActivityReceiver extends BroadcastReceiver {

    final MainActivity mainActivity;

    MainActivityReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() is dereferenced directly, so each broadcast delivered here must carry an
        // action.
        if (intent.getAction().equals("undergraduate_login_action")) {
            // A missing extra counts as a logout, because the default is false.
            boolean loginflag = intent.getBooleanExtra("loginflag", false);
            if (loginflag) {
                String uid = MyApplication.getInstance().getUserInfo().getUid();
                // The last play record is looked up by the uid of the account that just logged in,
                // so the course tab shows that account's course.
                CourseInfo courseInfo = DatabaseHelper.getInstance(mainActivity).getLastPlayRecord(uid);
                if (mainActivity.courseFragment != null) {
                    mainActivity.courseFragment.setLateCourse(courseInfo);
                }
                if (mainActivity.workFragment != null) {
                    mainActivity.workFragment.reload();
                }
                // The user tab reloads the new account (name, avatar, points, upload uid) on resume.
                if (mainActivity.userFragment != null) {
                    UserFragment.needReloadHead = true;
                }
            } else {
                if (mainActivity.userFragment != null) {
                    UserFragment.needReloadHead = true;
                }
                // On logout the screen returns to the course tab, and the latest-course card is
                // cleared by passing null.
                mainActivity.selectCourseTab();
                if (mainActivity.courseFragment != null) {
                    mainActivity.courseFragment.setLateCourse(null);
                }
            }
            // Runs after both branches, so the count on the work tab follows the new login state
            // either way.
            if (mainActivity.workFragment != null) {
                mainActivity.workFragment.updateOliveNum();
            }
        } else if (intent.getAction().equals("undergraduate_update_playrecord_action")) {
            CourseInfo courseInfo = (CourseInfo) intent.getSerializableExtra("last_courseInfo");
            if (mainActivity.courseFragment != null) {
                mainActivity.courseFragment.setLateCourse(courseInfo);
            }
        } else if (intent.getAction().equals("undergraduate_update_fund")) {
            // The fund currently stored on the user is copied into tabIndexA before requestFund
            // runs.
            mainActivity.tabIndexA = MyApplication.getInstance().getUserInfo().getFund();
            // Each update gets its own round of retries.
            mainActivity.tabIndexB = 0;
            mainActivity.requestFund();
        } else if (intent.getAction().equals("update_newmessage_action")) {
            if (MyApplication.getInstance().isLoggedIn()) {
                int newMessageNum = intent.getIntExtra("newMessageNum", 0);
                // A zero count skips the addition, but the work tab is still refreshed.
                if (newMessageNum != 0) {
                    UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                    // The incoming count is added to getNewMessageNum() and stored through
                    // setUnreadNotify; for example, 3 stored plus 2 incoming stores 5.
                    userInfo.setUnreadNotify(userInfo.getNewMessageNum() + newMessageNum);
                }
                if (mainActivity.workFragment != null) {
                    mainActivity.workFragment.updateOliveNum();
                }
            }
        }
    }
}
