/*
 * Drives paging of the saved-jobs list by setting the activity's shared hasMore and start fields
 * before loadList runs. The response listener reads hasMore to choose between replacing and
 * appending.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CollectionWorkRefreshListener implements OnRefreshListener2 {

    final CollectionWorkActivity activity;

    CollectionWorkRefreshListener(CollectionWorkActivity activity) {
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
        // Paging offset is the number of rows held; for example, 15 rows gives start 15.
        activity.start = activity.items.size();
        activity.loadList();
    }
}
