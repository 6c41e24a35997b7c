/*
 * Maps the two pull gestures to loads: pull-down restarts from offset 0 as a refresh, and pull-up
 * continues from the current row count as a load-more. isRefresh is set before loadData, so the
 * callback knows whether to replace or append.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyCommendRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final MyCommendFragment fragment;

    MyCommendRefreshListener(MyCommendFragment fragment) {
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
