/*
 * Applies a chosen sort option: the first option sets orderType 1 and any other sets 2, then
 * paging is reset, the list enters its refreshing state and distanceDialog closes.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.listener.IndexValueCallback;

class SearchResultsSortListener implements IndexValueCallback {

	final SearchResultsActivity activity;

	SearchResultsSortListener(SearchResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexValue(int position, String value) {
		if (position == 0) {
			activity.orderType = 1;
		} else {
			activity.orderType = 2;
		}
		// 清除之前的结果
		activity.offset = 0;
		activity.hasMore = true;
		activity.pullListView.setRefreshing();
		activity.distanceDialog.dismiss();
		
	}

}
