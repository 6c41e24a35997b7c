package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WechatTimelineNotSupportedException: the WeChat app cannot post to
 * the timeline.
 */
public class WechatTimelineNotSupportedException extends Throwable {
}
