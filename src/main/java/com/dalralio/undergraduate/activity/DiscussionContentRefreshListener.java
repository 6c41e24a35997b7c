/*
 * Maps pull gestures to reply loads. A pull-down sets hasMore true and start to 0 to reload; a
 * pull-up sets hasMore false and start to the number of replies already loaded.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DiscussionContentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final DiscussionContentActivity activity;

    DiscussionContentRefreshListener(DiscussionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.hasMore = true;
        activity.start = 0;
        activity.loadTopicMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.hasMore = false;
        // With 15 replies shown, the next request starts at offset 15.
        activity.start = activity.messages.size();
        activity.loadTopicMessages();
    }
}
