/*
 * Turns pull gestures into list loads. A pull-down sets hasMore true and start to 0 to reload from
 * the top; a pull-up sets hasMore false and start to the current topic count to fetch the next
 * page.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DiscusionListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final DiscusionListActivity activity;

    DiscusionListRefreshListener(DiscusionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.hasMore = true;
        activity.start = 0;
        activity.loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.hasMore = false;
        // With 20 topics loaded, the next request starts at offset 20.
        activity.start = activity.topics.size();
        activity.loadList();
    }
}
