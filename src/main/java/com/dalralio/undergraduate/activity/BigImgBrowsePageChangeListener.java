/*
 * Keeps BigImgBrowse's current image view and page indicator in step with the ViewPager. When the
 * page changes, the zoom on the view being left is cleared, and the newly selected view becomes
 * the one the touch listener drives.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.ZoomImageView;

class BigImgBrowsePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final BigImgBrowse activity;

	BigImgBrowsePageChangeListener(BigImgBrowse activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		// 重置放大的图片
		activity.zoomImageView.reset();
		// imageMap is keyed by the page index as a string, so page 2 is looked up under "2".
		activity.zoomImageView = (ZoomImageView) activity.imageMap.get("" + index);
		activity.currentIndex = index;
		// 滑动PageView时，更新Point标志
		ToastUtil.selectPoint(index, activity.pointViews);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

}
