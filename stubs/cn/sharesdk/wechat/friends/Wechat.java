package cn.sharesdk.wechat.friends;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * Stand-in for ShareSDK's Wechat platform (share to a WeChat friend). It shares through the
 * WeChat app, so without that app the share fails with WechatClientNotExistException.
 */
public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context);
	}

	@Override
	protected Throwable checkClient() {
		try {
			getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return null;
		} catch (PackageManager.NameNotFoundException e) {
			return new WechatClientNotExistException();
		}
	}
}
