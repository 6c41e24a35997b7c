/*
 * Handles title bar clicks by comparing view ids. The left icon acts as Back. The right text ends
 * the activity with result code 100 and an empty "Occupation" extra.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.view.View;

class TitleBarClickListener implements View.OnClickListener {
	
	final ExpectedPositionActivity2 activity;

	TitleBarClickListener(ExpectedPositionActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v.getId() == activity.topBarView.getIv_left().getId()) {
			activity.onBackPressed();
		}
		if (v.getId() == activity.topBarView.getTv_right().getId()) {
			Intent intent = new Intent();
			intent.putExtra("Occupation", "");
			activity.setResult(100, intent);
			activity.finish();
		}
	}
}
