/*
 * Opens the job detail screen for the tapped row of CollectionWorkActivity.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.JobInfo;

class CollectionWorkItemClickListener implements AdapterView.OnItemClickListener {

	final CollectionWorkActivity activity;

	CollectionWorkItemClickListener(CollectionWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the row id as the index into items, so the adapter's getItemId must return that
		// index.
		JobInfo jobInfo = activity.items.get((int) id);
		ActivityNavigator.openJobDetail(activity, jobInfo);
	}
}
