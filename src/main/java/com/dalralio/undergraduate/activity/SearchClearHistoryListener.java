/*
 * Empties the activity's historyList, hides the history list view and shows a toast saying the
 * history was cleared.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalralio.undergraduate.city.ToastUtil;

class SearchClearHistoryListener implements  OnClickListener {

	final SearchActivity activity;

	SearchClearHistoryListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.historyList.clear();
		activity.historyListView.setVisibility(View.GONE);
		ToastUtil.showToast(activity, "已清除历史记录");
		
	}

}
