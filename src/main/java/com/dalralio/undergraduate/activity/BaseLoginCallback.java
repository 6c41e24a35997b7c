/*
 * Handles the reply to the request that BaseLoginActivity.login sends. Both paths dismiss the
 * loading dialog. A transport error is mapped to a no-network or link-failure message. A reply for
 * code 11 is parsed into the application's user info and then routed to onLoginSuccess or
 * showLoginError.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

class BaseLoginCallback implements ResponseCallback {

	final BaseLoginActivity activity;

	BaseLoginCallback(BaseLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Exception e, int type) {
		LoadingDialog.dismiss();
		String tip;
		// A NetworkException picks the not_network text; any other exception falls back to
		// link_fall.
		if (e instanceof NetworkException)
			tip = activity.getString(R.string.not_network);
		else
			tip = activity.getString(R.string.link_fall);
		activity.showLoginError(tip);
	}

	@Override
	public void onSuccess(String rs, int type) {
		LoadingDialog.dismiss();
		// Replies for other request codes only dismiss the dialog and are otherwise ignored.
		if (type == 11) {
			// parseUserProfile writes the profile into the shared user info object and returns the
			// success flag and message.
			ApiResult result = ApiResponseParser.parseUserProfile(rs, activity.application.getUserInfo());
			if (result.isSuccess()) {
				ToastUtil.log(activity.tag, "AAA:手机登录成功");
				activity.onLoginSuccess();
			} else {
				String tip = result.getMessage();
				// If the server gives no message, the generic login_fall text is shown.
				if (StringUtil.isEmpty(tip))
					tip = activity.getString(R.string.login_fall);
				activity.showLoginError(tip);
			}
		}
	}
}
