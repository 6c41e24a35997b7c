/*
 * Reruns a past search: the tapped entry's "title" value becomes the keyword, is shown in the
 * search box and is searched from offset 0 with a loading tip.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SearchHistoryItemClickListener implements OnItemClickListener {

	final SearchActivity activity;

	SearchHistoryItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int idx,
			long itemId) {
		activity.historyListView.setVisibility(View.GONE);
		activity.keyword = activity.historyList.get((int)itemId).get("title");
		activity.searchEdit.setText(activity.keyword);
		// hasMore true makes SearchDataCallback replace the current results rather than append to
		// them.
		activity.hasMore = true;
		activity.offset = 0;
		activity.loadTipView.showLoading();
		activity.search(activity.keyword);
	}
}
