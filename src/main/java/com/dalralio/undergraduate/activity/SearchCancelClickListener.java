/*
 * Routes clicks to SearchActivity.saveHistoryAndFinish, using the activity given at construction;
 * the clicked view is never read.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Any click on this view saves the search history and closes the screen.
 */
class SearchCancelClickListener implements  OnClickListener {

	final SearchActivity activity;

	SearchCancelClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.saveHistoryAndFinish();
		
	}

}
