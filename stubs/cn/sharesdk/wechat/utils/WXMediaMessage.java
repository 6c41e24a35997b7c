package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WXMediaMessage: a message the WeChat app passes to this app.
 */
public class WXMediaMessage {
	public Object mediaObject;
}
