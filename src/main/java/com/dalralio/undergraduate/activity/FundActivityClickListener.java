/*
 * Handles clicks on the fund screen: the top bar's left icon closes the activity, and the recharge
 * and record views open their screens through ActivityNavigator.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;

class FundActivityClickListener implements View.OnClickListener {
	
	final MyFundActivity activity;
	
	FundActivityClickListener(MyFundActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
		// Compared outside the switch because this id is read at run time and cannot be a constant
		// case label.
		if (view.getId() == activity.topBar.getIv_left().getId()) {
			activity.closeActivity();
		}
		
		switch (view.getId()) {
		case R.id.recharge:
			ActivityNavigator.openRecharge(activity);
			break;
		case R.id.layout_record:
			ActivityNavigator.openMyFundRecord(activity);
			break;

		default:
			break;
		}
	}
}
