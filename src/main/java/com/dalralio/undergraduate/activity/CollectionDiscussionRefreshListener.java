/*
 * Drives paging of the collected-discussions list by setting the activity's shared hasMore and
 * start fields before calling loadList. The response listener reads hasMore to decide whether a
 * reply replaces the list or is appended.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CollectionDiscussionRefreshListener implements OnRefreshListener2 {

    final Collection_DiscussionActivity activity;

    CollectionDiscussionRefreshListener(Collection_DiscussionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.hasMore = true;
        activity.start = 0;
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        activity.loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.hasMore = false;
        // The next page starts after the rows already loaded; for example, 20 rows gives start 20.
        activity.start = activity.items.size();
        activity.loadList();
    }
}
