/*
 * Builds sized image URLs and Universal Image Loader display options that use a single drawable
 * for the loading, empty and failed states.
 */
package com.dalralio.undergraduate.city;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageUtil {

	/**
	 * The image at url, sized on the server to width x height; mode 0 fits it inside, mode 2
	 * fills it. An empty url stays empty, so the loader shows its empty-url image.
	 */
	public static String getImageUrl(String url, int width, int height, int mode) {
		if (StringUtil.isEmpty(url)) {
			return url;
		}
		// Example: url u, width 200, height 100 and mode 2 give u?imageView2/2/w/200/h/100.
		return url + "?imageView2/" + mode + "/w/" + width + "/h/" + height;
	}

	/**
	 * The drawable is shown while loading, for an empty url and on failure; images are cached in
	 * memory and on disk.
	 */
	public static DisplayImageOptions getDisplayOptions(int drawableId) {
		// A new options object is built on every call.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	/**
	 * As getDisplayOptions(int), with corners rounded to cornerPx.
	 */
	public static DisplayImageOptions getDisplayOptions(int drawableId, int cornerPx) {
		// cloneFrom copies the base options, and displayer then swaps in RoundedBitmapDisplayer
		// for drawing.
		return new DisplayImageOptions.Builder()
				.cloneFrom(getDisplayOptions(drawableId))
				.displayer(new RoundedBitmapDisplayer(cornerPx))
				.build();
	}
}
