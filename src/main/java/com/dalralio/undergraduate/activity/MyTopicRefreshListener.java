/*
 * Turns pull-down into a refresh from offset 0 and pull-up into a load-more from the current row
 * count. isRefresh is set first so MyTopicDataCallback replaces or appends the page; with 20 rows
 * shown, pull-up requests start 20.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyTopicRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final MyTopicFragment fragment;

    MyTopicRefreshListener(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.isRefresh = true;
        fragment.offset = 0;
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.isRefresh = false;
        fragment.offset = fragment.topics.size();
        fragment.loadData();
    }

}
