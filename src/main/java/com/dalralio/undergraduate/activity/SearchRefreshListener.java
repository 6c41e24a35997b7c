/*
 * Loads the next page of course results on pull-up; pull-down does nothing.
 */
package com.dalralio.undergraduate.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class SearchRefreshListener implements OnRefreshListener2<ListView> {

	final SearchActivity activity;

	SearchRefreshListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
			
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Append mode from the current size: with 20 results shown, the next request starts at
		// offset 20 for the same keyword.
		activity.hasMore = false;
		activity.offset = activity.resultList.size();
		activity.search(activity.keyword);
	}
}
