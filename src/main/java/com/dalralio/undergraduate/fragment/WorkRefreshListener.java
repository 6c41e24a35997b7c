package com.dalralio.undergraduate.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class WorkRefreshListener implements OnRefreshListener2 {
    final WorkFragment fragment;

    WorkRefreshListener(WorkFragment workFragment) {
        fragment = workFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restarts from the first item, so the callback clears the list.
        fragment.refreshFromStart = true;
        fragment.offset = 0;
        fragment.loadWorkList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The next page starts after the items already loaded, e.g. 16 loaded gives offset 16.
        fragment.refreshFromStart = false;
        fragment.offset = fragment.workList.size();
        fragment.loadWorkList();
    }
}
