/*
 * One static field, shared by the whole process; the last write wins.
 */
package com.dalralio.undergraduate.city.response;

/**
 * What the server's WeChat pay order gives: the WeChat app id, which PayHelper sets and
 * wxapi.WXPayEntryActivity reads.
 */
public class ResponseHolder {
	public static String appId;
}
