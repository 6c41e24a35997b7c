/*
 * On each emoji page selection, highlights the matching indicator dot and stores the index in
 * facePageIndex. ReplyItemClickListener reads that index to find the page of a tapped emoji.
 */
package com.dalralio.undergraduate.widget;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.dalralio.undergraduate.city.ToastUtil;

class ReplyPageListener implements OnPageChangeListener{
	final ReplyLayout owner;

	ReplyPageListener(ReplyLayout owner){
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int index) {
		ToastUtil.selectPoint(index,
				owner.pointImages);
		owner.facePageIndex = index;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
