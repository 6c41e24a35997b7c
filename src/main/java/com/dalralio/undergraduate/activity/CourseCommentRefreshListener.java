/*
 * Pages the comment list. A pull-down empties the loaded comments and reloads from offset 0. A
 * pull-up moves the offset on by one page before loading.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CourseCommentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final CourseCommentListActivity activity;

    CourseCommentRefreshListener(CourseCommentListActivity courseCommentListActivity) {
        activity = courseCommentListActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        // A true hasMore marks a full reload; the request callback then replaces the list instead
        // of appending to it.
        activity.hasMore = true;
        activity.comments.clear();
        activity.adapter.notifyDataSetChanged();
        activity.start = 0;
        activity.loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        activity.hasMore = false;
        // The offset steps by limit, not by the count received: with limit 10, start goes 0, 10,
        // 20.
        activity.start = activity.start + activity.limit;
        activity.loadComments();
    }
}
