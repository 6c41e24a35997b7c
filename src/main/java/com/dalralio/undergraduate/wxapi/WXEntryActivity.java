/*
 * Receives callbacks from the WeChat client through ShareSDK: a get-message request relaunches
 * this app, and a show-message request logs its app extension info.
 */
package com.dalralio.undergraduate.wxapi;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ToastUtil;

public class WXEntryActivity extends WechatHandlerActivity{

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}

	/**
	 * 接收微信客户端应用对程序传递的数据
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Messages without a WXAppExtendObject payload are ignored, so the loading dialog stays
		// up.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			ToastUtil.log("share", ((WXAppExtendObject)msg.mediaObject).extInfo);
			LoadingDialog.dismiss();
		}
	}
}
