/*
 * Sets the paging state in SelectProfessionType and then calls loadProfessions. Unlike the video
 * list, a refresh does not clear the rows here; SelectProfessionLoadCallback replaces them when
 * the reply arrives.
 */
package com.dalralio.undergraduate.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SelectProfessionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final SelectProfessionType activity;

	SelectProfessionRefreshListener(SelectProfessionType activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.hasMore = true;
		// A refresh restarts from offset 0 and tells the callback to replace the list.
		activity.offset = 0;
		activity.loadProfessions();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.hasMore = false;
		// A load-more continues from the current row count; with 15 rows, the next offset is 15.
		activity.offset = activity.items.size();
		activity.loadProfessions();
	}
}
