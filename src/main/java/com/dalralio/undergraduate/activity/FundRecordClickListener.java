/*
 * Closes MyFundRecordActivity when the top bar's left icon is clicked; clicks on any other view do
 * nothing.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class FundRecordClickListener implements View.OnClickListener {
	
	final MyFundRecordActivity activity;
	
	FundRecordClickListener(MyFundRecordActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == activity.topBar.getIv_left().getId()) {
			activity.closeActivity();
		}
	}
}
