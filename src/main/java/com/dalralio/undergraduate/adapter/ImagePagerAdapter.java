package com.dalralio.undergraduate.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.activity.BigImgBrowse;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.widget.ZoomImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Full-screen pages built from a list of image URLs. The activity must be a BigImgBrowse, because
 * of the casts when pages are built.
 */
public class ImagePagerAdapter extends PagerAdapter {

	Activity activity;

	private ArrayList imageUrls;

	/**
	 * Shared with the caller. Each page's zoom view is stored under its position as a string, e.g.
	 * "3".
	 */
	public Map views = null;

	private DisplayImageOptions options;

	public ImagePagerAdapter(Activity activity, ArrayList images, Map views) {
		this.activity = activity;
		this.imageUrls = images;
		this.views = views;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	// number of pages
	@Override
	public int getCount() {
		return this.imageUrls.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	// builds the page view for the given position
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.bigimgbrowse_item, null);

		ZoomImageView image = (ZoomImageView) view
				.findViewById(R.id.zoomImageView);

		ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.iv_loading);
		TextView textView = (TextView) view.findViewById(R.id.tv_tip);

		// Each image is requested at the full screen width and height.
		int screenWidth = DisplayHelper.getScreenWidth(activity);
		int screenHeight = DisplayHelper.getScreenHeight(activity);
		String imgUrl = ImageUtil.getImageUrl(
				(String) this.imageUrls.get(position), screenWidth,
				screenHeight, 0);

		ImageLoader.getInstance().displayImage(imgUrl, image, options,
				new ZoomImageLoadListener(this, progressBar,
						textView, image));

		// Entries are only added here. A rebuilt page replaces the earlier view under the same
		// key.
		this.views.put("" + position, image);
		image.setOnTouchListener(((BigImgBrowse) activity).zoomTouchListener);
		// Only the first view built for the activity's current index is handed to the activity.
		// Later rebuilds of that page leave it as it is.
		if (((BigImgBrowse) activity).zoomImageView == null
				&& position == ((BigImgBrowse) activity).currentIndex) {
			((BigImgBrowse) activity).zoomImageView = image;
		}

		((ViewPager) container).addView(view);
		return view;
	}

	// removes the page view for the given position
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself.
		return view.equals(object);
	}
}
