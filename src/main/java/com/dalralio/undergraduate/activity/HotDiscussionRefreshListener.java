/*
 * Turns the two pull gestures into group loads. A pull-down reloads from offset 0; a pull-up asks
 * for the groups that follow the ones already held.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HotDiscussionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final HotDiscussionFragment fragment;

    HotDiscussionRefreshListener(HotDiscussionFragment hotdiscussionfragment) {
        fragment = hotdiscussionfragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        fragment.refreshing = true;
        fragment.offset = 0;
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        fragment.refreshing = false;
        // With 10 groups shown, the next request sends start 10. If a page came back short, with 7
        // groups, it sends 7.
        fragment.offset = fragment.items.size();
        fragment.loadData();
    }
}
