/*
 * Opens the video player for the tapped course in CollectionVideoActivity's list.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.CourseInfo;

class CollectionVideoItemClickListener implements AdapterView.OnItemClickListener {

	final CollectionVideoActivity activity;

	CollectionVideoItemClickListener(CollectionVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes items by the row id rather than the position, so it relies on the adapter's
		// getItemId returning the index into items.
		CourseInfo courseInfo = (CourseInfo) activity.items.get((int) id);
		ActivityNavigator.openPlayVideo(activity, courseInfo);
	}
}
