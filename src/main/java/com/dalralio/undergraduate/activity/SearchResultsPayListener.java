/*
 * Callback for the pay filter dialog of SearchResultsActivity: it writes the chosen value into
 * price, resets paging, triggers a refresh and then closes payDialog.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.listener.IndexValueCallback;

/**
 * Applies the pay filter chosen in the dialog and reloads from the first page.
 */
class SearchResultsPayListener implements IndexValueCallback {

	final SearchResultsActivity activity;

	SearchResultsPayListener(SearchResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexValue(int position, String value) {
		// 不限，传空
		if (value.equals("不限")) {
			activity.price = "";
		} else {
			// Any other value is passed through as the price filter.
			activity.price = value;
		}
		// Setting offset back to 0 and hasMore to true restarts paging; both are set before
		// setRefreshing, which starts the reload.
		activity.offset = 0;
		activity.hasMore = true;
		// setRefreshing shows the refresh header and starts the reload through the refresh
		// listener.
		activity.pullListView.setRefreshing();
		activity.payDialog.dismiss();
	}

}
