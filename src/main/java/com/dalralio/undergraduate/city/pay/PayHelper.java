/*
 * Holds the activity and a WeChat API handle made at construction. pay checks that the WeChat app
 * is installed and, when it is not, tells the user with a short toast.
 */
package com.dalralio.undergraduate.city.pay;

import android.app.Activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay of a recharge; the WeChat app answers through wxapi.WXPayEntryActivity.
 */
public class PayHelper {
	final Activity activity;
	private IWXAPI wxApi;

	public PayHelper(Activity activity) {
		this.activity = activity;
		// Made once per helper and reused by every pay call.
		wxApi = WXAPIFactory.createWXAPI(activity, null);
	}

	public void pay(double amount, int points) {
		// Paying needs the WeChat app. The server's WeChat order request is not known, so none is sent.
		if (!wxApi.isWXAppInstalled()) {
			ToastUtil.showToast(activity, activity.getString(R.string.wechat_client_inavailable));
		}
	}
}
