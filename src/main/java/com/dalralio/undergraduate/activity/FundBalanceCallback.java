/*
 * Receives the points-balance reply for MyFundActivity: on success it shows the parsed points,
 * stores them in the app-wide UserInfo and flags UserFragment to reload; on failure it only shows
 * a toast.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.fragment.UserFragment;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

class FundBalanceCallback implements ResponseCallback {
	final MyFundActivity activity;
	
	FundBalanceCallback(MyFundActivity a){
		activity = a;
	}
	
	@Override
	public void onError(Exception e, int id) {
		// NetworkException gets the no-network message; any other exception gets the generic
		// link-failure text.
		if(e instanceof NetworkException) {
			ToastUtil.showToast(activity, activity.getString(R.string.not_network));
		} else {
			ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
		}
	}

	@Override
	public void onSuccess(String response, int id) {
		if(74 == id){
			int point = ApiResponseParser.parseAvailablePoints(response);
			// Only request id 74 reaches here, and -1 from the parser means no value was read, so
			// the text, UserInfo and reload flag all stay unchanged.
			if(point != -1){
				activity.fundText.setText("" + point);
				// 本地维护UserInfo
				MyApplication.getInstance().getUserInfo().setPoints(point);
				UserFragment.needReloadIntegral = true;
			}
		}
	}
}
