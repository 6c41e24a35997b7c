package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WXAppExtendObject: app data carried by a WeChat message.
 */
public class WXAppExtendObject {
	public String extInfo;
}
