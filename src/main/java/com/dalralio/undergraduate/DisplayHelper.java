/*
 * Holds the app's storage paths under the external storage root and caches the screen size in
 * static fields. Both getters measure the display only on the first call, while the cached value
 * is still 0, and log it; later calls return the stored value even when given a different
 * Activity.
 */
package com.dalralio.undergraduate;

import android.app.Activity;
import android.os.Environment;
import android.view.WindowManager;

import com.dalralio.undergraduate.city.ToastUtil;

public class DisplayHelper {
	public static String folderName="UndergraduateSyb";//应用名称

	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Evaluated once when the class loads, so the cache and picture paths built from it never
	 * change during the process.
	 */
	public static final String externalStorageRoot = Environment.getExternalStorageDirectory().toString();
	public  static final String imageCacheDir=externalStorageRoot
			+ "/"+folderName+"/" + "universal_cache_dir";
	public static final String picturesDir= externalStorageRoot + "/"
			+folderName+"/" + "pictures";
	public static int getScreenWidth(Activity activity) {
		if (screenWidth == 0) {
			WindowManager wm = activity.getWindowManager();
			screenWidth = wm.getDefaultDisplay().getWidth();
			ToastUtil.log("screenWH","screenW:"+ screenWidth);
		}

		return screenWidth;
	}

	public static int getScreenHeight(Activity activity) {
		if (screenHeight == 0) {
			WindowManager wm = activity.getWindowManager();
			screenHeight = wm.getDefaultDisplay().getHeight();
			ToastUtil.log("screenWH","screenH:"+ screenHeight);

		}

		return screenHeight;
	}


}
