package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

/**
 * Stand-in for ShareSDK's WechatHandlerActivity: the activity the WeChat app starts to hand a
 * message to this app. The served WeChat SDK reads the request from the intent (as its toBundle wrote it); a "get message"
 * request goes to onGetMessageFromWXReq, a "show message" one to onShowMessageFromWXReq with its
 * app-extend data, and the activity closes.
 */
public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		int type = extras == null ? 0 : extras.getInt("_wxapi_command_type");
		if (type == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
			onGetMessageFromWXReq(null);
		} else if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
			ShowMessageFromWX.Req req = new ShowMessageFromWX.Req(extras);
			WXMediaMessage msg = new WXMediaMessage();
			if (req.message != null && req.message.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
				WXAppExtendObject object = new WXAppExtendObject();
				object.extInfo = ((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) req.message.mediaObject).extInfo;
				msg.mediaObject = object;
			}
			onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
