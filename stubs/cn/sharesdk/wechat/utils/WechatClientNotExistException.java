package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WechatClientNotExistException: the WeChat app is not installed.
 */
public class WechatClientNotExistException extends Throwable {
}
