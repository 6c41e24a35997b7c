/*
 * Drives job paging from pull gestures: pull-down reloads from offset 0 and replaces the rows, and
 * pull-up asks for the page after the rows already shown.
 */
package com.dalralio.undergraduate.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class SearchResultsRefreshListener implements OnRefreshListener2<ListView> {

	final SearchResultsActivity activity;

	SearchResultsRefreshListener(SearchResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.hasMore = true;
		activity.offset = 0;
		activity.searchJobs();
		
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.hasMore = false;
		// With 30 rows loaded, the next request uses offset 30 and SearchResultsDataCallback
		// appends its jobs.
		activity.offset = activity.resultList.size();
		activity.searchJobs();
	} 
}
