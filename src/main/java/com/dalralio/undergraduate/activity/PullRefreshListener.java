/*
 * Maps pull gestures on MyGroupTopicFragment's list to loads: pull-down restarts at offset 0 so
 * ListDataCallback replaces the list; pull-up appends.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final MyGroupTopicFragment fragment;
	
	PullRefreshListener(MyGroupTopicFragment f){
		fragment = f;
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
		// Offset equals the rows already held, e.g. 20 loaded topics make the next request start
		// at 20.
		fragment.offset = fragment.topics.size();
		fragment.loadData();
	}
}
