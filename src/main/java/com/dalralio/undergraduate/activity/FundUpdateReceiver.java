/*
 * Refreshes MyFundActivity's balance text from the points held in the app-wide UserInfo when the
 * "undergraduate_update_myac_fund" broadcast arrives.
 */
package com.dalralio.undergraduate.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.city.ToastUtil;

class FundUpdateReceiver extends BroadcastReceiver {
	
	final MyFundActivity activity;
	
	FundUpdateReceiver(MyFundActivity a){
		activity = a;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("undergraduate_update_myac_fund")) {
			ToastUtil.log("PayAc", "2222");
			
			// Reads the cached value rather than asking the server, so the text is only as fresh
			// as the last setPoints call, such as the one in FundBalanceCallback.
			int integralTotal = MyApplication.getInstance().getUserInfo()
					.getPoints();
			activity.fundText.setText(integralTotal + "");

		}
	}
}
