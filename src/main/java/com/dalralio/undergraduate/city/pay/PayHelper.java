package com.dalralio.undergraduate.city.pay;

import android.app.Activity;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.city.response.ResponseHolder;
import com.dalralio.undergraduate.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * WeChat pay of a recharge: the server makes the WeChat order (userFundPay, paymethod "2"), the
 * WeChat app pays it and answers through wxapi.WXPayEntryActivity.
 */
public class PayHelper {
	final Activity activity;
	private IWXAPI wxApi;

	public PayHelper(Activity activity) {
		this.activity = activity;
		wxApi = WXAPIFactory.createWXAPI(activity, null);
	}

	public void pay(double amount, int points) {
		if (!wxApi.isWXAppInstalled()) {
			ToastUtil.showToast(activity, activity.getString(R.string.wechat_client_inavailable));
			return;
		}
		LoadingDialog.show(activity, activity.getString(R.string.wait));
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getLocationInfo().getUid());
		params.put("paymethod", "2");
		params.put("amount", amount + "");
		params.put("points", points + "");
		ApiClient.request(ApiClient.getUrl("userFundPay"), 75, params, new PayOrderCallback(this));
	}

	/**
	 * Hands the server's WeChat order (the postinfo of the reply) to the WeChat app.
	 */
	final void sendPayRequest(JSONObject order) {
		PayReq req = new PayReq();
		req.appId = order.optString("appid");
		req.partnerId = order.optString("partnerid");
		req.prepayId = order.optString("prepayid");
		req.nonceStr = order.optString("noncestr");
		req.timeStamp = order.optString("timestamp");
		req.packageValue = order.optString("package");
		req.sign = order.optString("sign");
		ResponseHolder.appId = req.appId;
		wxApi.registerApp(req.appId);
		wxApi.sendReq(req);
	}
}
