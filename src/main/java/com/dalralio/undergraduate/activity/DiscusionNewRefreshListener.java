/*
 * Maps pull gestures to loads for the fragment. A pull-down sets refreshing and offset 0 to
 * reload; a pull-up clears refreshing and uses the current row count as the offset of the next
 * page.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DiscusionNewRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final DiscusionNewFragment fragment;

    DiscusionNewRefreshListener(DiscusionNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.refreshing = true;
        fragment.pageStart = 0;
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.refreshing = false;
        // With 10 posts shown, the next request asks for rows from offset 10.
        fragment.pageStart = fragment.dataList.size();
        fragment.loadData();
    }
}
