/*
 * Supplies advertisement banner pages to a ViewPager. Each page is inflated when asked for, and
 * its image is requested at screen width and the given height through ImageUtil, then loaded
 * asynchronously. Tapping a page opens the ad's URL with its title. Pages are added to and removed
 * from the container directly, and each page view serves as its own key object. No paging state is
 * saved or restored.
 */
package com.dalralio.undergraduate.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.model.Advertisement;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
	private Context context;
	private List items;
	/**
	 * Height in pixels used for every banner image request; the width always comes from the
	 * screen.
	 */
	private int imageHeight = 0;
	private DisplayImageOptions imageOptions;

	@SuppressWarnings("unchecked")
	public BannerAdapter(Context context, List items, int height) {
		this.context = context;
		this.items = items;
		imageHeight = height;
		// The placeholder is shown both while loading and for an empty image URI, and loaded
		// images are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.content_bg)
				.showImageForEmptyUri(R.drawable.content_bg).cacheInMemory(true).cacheOnDisk(true).build();
	}

	// number of pages
	@Override
	public int getCount() {
		return items.size();
	}

	// builds the page view for the given position
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.ad_item, null);
		
		Advertisement ad = (Advertisement)items.get(position);
		
		ImageView imageItem = (ImageView) view.findViewById(R.id.news_itemimg);
		// The cast requires the constructor to have received an Activity; any other Context fails
		// here when the first page is built.
		int screenWidth = DisplayHelper.getScreenWidth((Activity)context);
		String imgUrl = ImageUtil.getImageUrl(ad.getImage(), screenWidth, imageHeight, 0);
		ImageLoader.getInstance().displayImage(imgUrl, imageItem, imageOptions);

		// Title and URL are captured now, so the listener keeps this ad's values even if the list
		// changes later.
		view.setOnClickListener(new BannerClickListener(this, context, ad.getTitle(), ad.getUrl()));
		((ViewPager) container).addView(view, 0);
		return view;
	}

	// removes the page view for the given position
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The view returned by instantiateItem is the key object, so a page matches only itself.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	/**
	 * No state is saved, so there is nothing to restore in restoreState.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void finishUpdate(View arg0) {
	}

}
