/*
 * Reports one image page's load result in the big-image browser. A non-null bitmap hides the
 * progress bar and tip and goes, with the activity's screen size, to ZoomImageView.initImage. A
 * null bitmap or a failed load hides the progress bar and shows the tip instead. The start and
 * cancel callbacks change nothing.
 */
package com.dalralio.undergraduate.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.widget.ZoomImageView;

class ZoomImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	/**
	 * Read for its activity, which is used to measure the screen and to set up the zoom view.
	 */
	final ImagePagerAdapter adapter;
	private final TextView tipView;
	private final ProgressBar progressBar;
	private final ZoomImageView image;

	ZoomImageLoadListener(ImagePagerAdapter imagePagerAdapter,
			ProgressBar progressBar, TextView tipView, ZoomImageView image) {
		this.adapter = imagePagerAdapter;
		this.progressBar = progressBar;
		this.tipView = tipView;
		this.image = image;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	// image loaded: hand the bitmap to the zoom view, or show the tip on a null result
	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {

		// A completed load can still deliver a null bitmap, so that case is handled like a
		// failure.
		if (bitmap != null) {
			progressBar.setVisibility(View.GONE);
			tipView.setVisibility(View.GONE);
			int screenWidth = DisplayHelper
					.getScreenWidth(adapter.activity);
			int screenHeight = DisplayHelper
					.getScreenHeight(adapter.activity);
			// The image gets the activity and screen size so it can lay out the bitmap for
			// full-screen zooming.
			image.initImage(adapter.activity, screenWidth,
					screenHeight, bitmap);
		} else {
			progressBar.setVisibility(View.GONE);
			tipView.setVisibility(View.VISIBLE);

		}

	}

	// loading failed: show the tip
	@Override
	public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {
		// Failure reasons are not inspected; every failure shows the same tip.
		progressBar.setVisibility(View.GONE);
		tipView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}

}
