/*
 * Closes the circle selection screen when its top-bar back arrow is tapped; clicks on any other
 * view are ignored.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SelectCircleClickListener implements OnClickListener{

	final SelectCircle activity;

	SelectCircleClickListener(SelectCircle activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == activity.topBar.getIv_left().getId()){
			activity.closeActivity();
		}
		
	}

}
