/*
 * Handles the discussion list's top bar. The left icon closes the screen, and the right text opens
 * the post-topic screen for the current group, passing the group's id, its name and a fixed
 * request code.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;

class DiscusionListClickListener implements android.view.View.OnClickListener {
    final DiscusionListActivity activity;

    DiscusionListClickListener(DiscusionListActivity discusionlistactivity) {
        activity = discusionlistactivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == activity.topBar.getIv_left().getId()) {
            activity.closeActivity();
        } else
        if (activity.topBar.getTv_right().getId() == view.getId()) {
            // The left icon is tested first; a view that matches neither id is ignored.
            ActivityNavigator.openPostTopic(activity, activity.group.getGroupId(), activity.group.getName(), 5);
        }
    }
}
