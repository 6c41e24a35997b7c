/*
 * Delete callback for the video collection list. It calls listView.TohiddenRight and records index
 * in selectedIndex before deleteFavourite runs, then passes the element cast to CourseInfo, so
 * every element must be a CourseInfo or the cast throws.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.listener.ItemClickCallback;
import com.dalralio.undergraduate.model.CourseInfo;

class CollectionVideoDeleteClickListener implements ItemClickCallback {

	final CollectionVideoActivity activity;

	CollectionVideoDeleteClickListener(CollectionVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, int index) {
		activity.listView.TohiddenRight();
		activity.selectedIndex = index;
		activity.deleteFavourite((CourseInfo) activity.items.get(index));
	}
}
