/*
 * Removes one position tag when clicked. The TextView given at construction is taken out of both
 * the activity's layout and its positionViews list, so the two stay in step.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.TextView;

class RemoveViewClickListener implements View.OnClickListener {
	
	final ExpectedPositionActivity activity;
	private final TextView view;

	RemoveViewClickListener(ExpectedPositionActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	public void onClick(View v) {
		activity.positionLayout.removeView(view);
		activity.positionViews.remove(view);
	}
}
