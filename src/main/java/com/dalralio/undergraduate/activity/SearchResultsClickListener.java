/*
 * Routes the job results screen's clicks: the back arrow closes it, the right arrow opens
 * messages, and the distance and pay areas open their dialogs.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.ActivityNavigator;

class SearchResultsClickListener implements OnClickListener {

	final SearchResultsActivity activity;

	SearchResultsClickListener(SearchResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==activity.topBar.getIv_left().getId()){
			activity.closeActivity();
		}
		// These are separate checks and every click still reaches the switch, which acts only on
		// the two layout ids.
		if(view.getId()==activity.topBar.getIv_right().getId()){
			ActivityNavigator.openMessages(activity);
		}
		switch (view.getId()) {
		// 排序
		case R.id.distance_layout:
			activity.showDistanceDialog();
			break;
		// 工资
		case R.id.pay_layout:
			activity.showPayDialog();
			break;
		default:
			break;
		}
		
	}

}
