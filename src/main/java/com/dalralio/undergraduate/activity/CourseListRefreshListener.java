/*
 * Sets the course list's reload flag and offset before each load. A pull-down starts from 0; a
 * pull-up starts from the number of courses already held.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CourseListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final CourseListActivity activity;

    CourseListRefreshListener(CourseListActivity courseListActivity) {
        activity = courseListActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        activity.hasMore = true;
        activity.start = 0;
        activity.loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        activity.hasMore = false;
        // With 20 courses loaded, the next request starts at 20. The offset is recomputed from
        // items each time, so a failed pull-up needs no rollback.
        activity.start = activity.items.size();
        activity.loadList();
    }
}
