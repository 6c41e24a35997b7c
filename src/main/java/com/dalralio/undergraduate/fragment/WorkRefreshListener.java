package com.dalralio.undergraduate.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class WorkRefreshListener implements OnRefreshListener2 {
    final WorkFragment f;

    WorkRefreshListener(WorkFragment workfragment) {
        f = workfragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        // Restarts from the first item, so the callback clears the list.
        f.refreshFromStart = true;
        f.offset = 0;
        f.loadWorkList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        // The next page starts after the items already loaded, e.g. 16 loaded gives offset 16.
        f.refreshFromStart = false;
        f.offset = f.workList.size();
        f.loadWorkList();
    }
}
