/*
 * Closes the city selection screen when the top-bar back arrow is tapped; clicks on any other view
 * do nothing.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SelectCityClickListener implements OnClickListener {

	final SelectCityActivity2 activity;

	SelectCityClickListener(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == activity.topBar.getIv_left().getId()) {
			activity.closeActivity();
		}

	}

}
