package com.dalralio.undergraduate.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.c.a.b.g.a;
import com.c.a.b.g.b;
import com.c.a.b.g.c;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.city.data.ResponseHolder;

public class WXPayEntryActivity extends Activity implements b {
	private a wxApi;

	@Override
	public void a(com.c.a.b.d.a req) {
	}

	@Override
	public void a(com.c.a.b.d.b resp) {
		ToastUtil.log("", "PAY:MyWXpayUtil--WX:" + resp.a + "  errStr = " + resp.b);
		// 5: pay response type
		if (resp.a() == 5) {
			switch (resp.a) {
			case 0:
				ToastUtil.toast(this, "微信支付成功");
				// Sent only on success; receivers must register for this exact action string.
				sendFundUpdateBroadcast();
				finish();
				break;
			default:
				ToastUtil.toast(this, "微信支付失败:" + resp.a);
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
		wxApi = c.a(this, ResponseHolder.appId);
		wxApi.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Store the new intent so later getIntent calls see this delivery, not the first one.
		setIntent(intent);
		wxApi.a(intent, this);
	}

}
