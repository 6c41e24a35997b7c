/*
 * Sets the paging state for CollectionVideoActivity before each loadList call. hasMore is true for
 * a full refresh and false for loading more.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectionVideoRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final CollectionVideoActivity activity;

	CollectionVideoRefreshListener(CollectionVideoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Resets to offset 0 and clears the list at once, so stale rows vanish before the reply
	 * arrives.
	 */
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
		// 根据当前列表里的数据条数来计算加载更多时从第几条开始取数据
		activity.start = activity.items.size();
		activity.loadList();
	}
}
