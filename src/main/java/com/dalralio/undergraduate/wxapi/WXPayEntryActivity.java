/*
 * Receives WeChat Pay results: onCreate or onNewIntent hands the launching intent to the SDK,
 * which calls back onResp. For a pay response it shows a toast, broadcasts a fund update on
 * success and closes the activity.
 */
package com.dalralio.undergraduate.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.city.response.ResponseHolder;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;

	@Override
	public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
	}

	@Override
	public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
		ToastUtil.log("", "PAY:MyWXpayUtil--WX:" + resp.errCode + "  errStr = " + resp.errStr);
		// 5: pay response type
		if (resp.getType() == 5) {
			// errCode 0 means success; any other code is reported as a failure with its number,
			// and the activity closes either way.
			switch (resp.errCode) {
			case 0:
				ToastUtil.showToast(this, "微信支付成功");
				sendFundUpdateBroadcast();
				finish();
				break;
			default:
				ToastUtil.showToast(this, "微信支付失败:" + resp.errCode);
				finish();
				break;
			}
		}
	}
	
	private void sendFundUpdateBroadcast() {
		Intent intent = new Intent("undergraduate_update_fund");
		sendBroadcast(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, ResponseHolder.appId);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest launch before the SDK parses it.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

}
