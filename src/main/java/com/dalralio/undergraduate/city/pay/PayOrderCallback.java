package com.dalralio.undergraduate.city.pay;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import org.json.JSONObject;

/**
 * The server's reply to PayHelper's order request: a WeChat order goes to the WeChat app.
 */
class PayOrderCallback implements ResponseCallback {
	final PayHelper helper;

	PayOrderCallback(PayHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onError(Exception exception, int tag) {
		LoadingDialog.dismiss();
		if (exception instanceof NetworkException) {
			ToastUtil.showToast(helper.activity, helper.activity.getString(R.string.not_network));
		} else {
			ToastUtil.showToast(helper.activity, helper.activity.getString(R.string.link_fall));
		}
	}

	@Override
	public void onSuccess(String response, int tag) {
		LoadingDialog.dismiss();
		JSONObject order = null;
		try {
			order = new JSONObject(response).optJSONObject("postinfo");
		} catch (Exception e) {
		}
		if (order == null || StringUtil.isEmpty(order.optString("prepayid"))) {
			ToastUtil.showToast(helper.activity, "支付信息错误");
		} else {
			helper.sendPayRequest(order);
		}
	}
}
