/*
 * Closes the profession type screen on the back arrow, and calls showOtherDialog when the tv_title
 * view is tapped.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalralio.undergraduate.R;

class SelectProfessionClickListener implements
		OnClickListener {

	final SelectProfessionType activity;

	SelectProfessionClickListener(SelectProfessionType activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == activity.topBar.getIv_left().getId()) {
			activity.closeActivity();
		} else if (view.getId() == R.id.tv_title) {
			activity.showOtherDialog();
		}

	}

}
