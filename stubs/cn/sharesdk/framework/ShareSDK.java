package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's ShareSDK (the social share service, not served here). The platform
 * stand-ins need no app keys, so there is nothing to set up.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
