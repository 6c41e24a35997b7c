/*
 * Opens video playback for the tapped course in the search results.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.CourseInfo;

class SearchItemClickListener implements
		OnItemClickListener {

	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int idx,
			long itemId) {

		// itemId, not idx, is the index, so it must equal the course's position in resultList, as
		// it does when the adapter returns positions as ids.
		CourseInfo courseInfo = (CourseInfo) activity.resultList.get((int) itemId);
		ActivityNavigator.openPlayVideo(activity, courseInfo);
	}

}
