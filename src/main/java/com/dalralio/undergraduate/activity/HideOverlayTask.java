/*
 * Hides the overlay letter view; CityIndexListener posts it 1500 ms after each index selection.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class HideOverlayTask implements Runnable {

	final SelectCityActivity2 activity;

	HideOverlayTask(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.overlayView.setVisibility(View.GONE);
	}

}
