/*
 * Pull-down sets hasMore true and start to 0 so RecordDataCallback replaces the records; pull-up
 * sets hasMore false and start to the current count, e.g. 15 after 15 rows, so the next page is
 * appended.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final MyFundRecordActivity activity;
	
	RecordRefreshListener(MyFundRecordActivity a){
		activity = a;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.hasMore = true;
		activity.start = 0;
		activity.loadRecords();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.hasMore = false;
		activity.start = activity.records.size();
		activity.loadRecords();
	}
}
