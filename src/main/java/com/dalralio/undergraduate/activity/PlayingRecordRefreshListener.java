/*
 * Pull-to-refresh callbacks for the playing-record list that set paging state on the activity
 * before each loadRecords call.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PlayingRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final PlayingRecordActivity activity;

    PlayingRecordRefreshListener(PlayingRecordActivity playingRecordActivity) {
        this.activity = playingRecordActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull down sets isRefresh and resets offset to 0 before loading; pull up clears isRefresh
        // instead.
        this.activity.isRefresh = true;
        this.activity.offset = 0;
        this.activity.loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.activity.isRefresh = false;
        // offset counts records, not pages. With 20 records loaded, the next request starts at 20.
        this.activity.offset = this.activity.records.size();
        this.activity.loadRecords();
    }
}
