/*
 * Opens video playback for the tapped course.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.CourseInfo;

class CourseListItemClickListener implements AdapterView.OnItemClickListener {
    final CourseListActivity activity;

    CourseListItemClickListener(CourseListActivity courseListActivity) {
        activity = courseListActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long id) {
        // The course is found by the row id, not by the position argument, so the adapter's ids
        // have to be indexes into items.
        CourseInfo course = (CourseInfo)activity.items.get((int)id);
        ActivityNavigator.openPlayVideo(activity, course);
    }
}
