/*
 * Pager adapter over a fixed list of page views. instantiateItem attaches the view at a position
 * and returns it as the key, destroyItem detaches that key, and no state is saved or restored.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over ready-made views. Each page's key object is the View itself, which is why
 * isViewFromObject compares the two directly.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private Context context;
	private List pages;

	public ViewPagerAdapter(Context context, List pages) {
		this.context = context;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	/**
	 * Adds the page view to the pager and returns that same view as the key later handed to
	 * destroyItem.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		// A view can have only one parent, so destroyItem must remove a page before it can be
		// added again.
		return pages.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public Parcelable saveState() {
		// With no saved state, restoreState has nothing to read.
		return null;
	}
}
