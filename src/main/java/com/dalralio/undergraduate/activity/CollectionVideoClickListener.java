/*
 * Closes CollectionVideoActivity when the top bar's left icon is tapped; it ignores every other
 * view.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class CollectionVideoClickListener implements View.OnClickListener {

	final CollectionVideoActivity activity;

	CollectionVideoClickListener(CollectionVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == activity.topBar.getIv_left().getId()) {
			activity.closeActivity();
		}
	}
}
