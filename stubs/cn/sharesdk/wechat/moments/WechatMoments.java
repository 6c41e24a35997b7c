package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's WechatMoments platform (share to the WeChat timeline), through the
 * same WeChat app as Wechat.
 */
public class WechatMoments extends Wechat {
	public static final String NAME = "WechatMoments";

	public WechatMoments(Context context) {
		super(context);
	}
}
