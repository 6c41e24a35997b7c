/*
 * Pages circles on pull gestures: pull-down reloads from offset 0 and replaces the list, and
 * pull-up loads from the count already held.
 */
package com.dalralio.undergraduate.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class SelectCircleRefreshListener implements OnRefreshListener2<ListView>{

	final SelectCircle activity;

	SelectCircleRefreshListener(SelectCircle activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.hasMore = true;
		activity.offset = 0;
		activity.loadCircles();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.hasMore = false;
		// With 12 circles shown, the next load starts at offset 12 and SelectCircleDataCallback
		// appends its groups.
		activity.offset = activity.circleList.size();
		activity.loadCircles();
	}

}
