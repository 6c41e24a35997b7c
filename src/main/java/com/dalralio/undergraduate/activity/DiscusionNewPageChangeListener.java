/*
 * Keeps the banner state in step with the pager. On each page selection it records the index,
 * highlights the matching dot and restarts the five-second auto-advance timer.
 */
package com.dalralio.undergraduate.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.dalralio.undergraduate.city.ToastUtil;

class DiscusionNewPageChangeListener implements OnPageChangeListener {
    final DiscusionNewFragment fragment;

    DiscusionNewPageChangeListener(DiscusionNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.bannerIndex = position;
        ToastUtil.selectPoint(position, fragment.pointViews);
        // Restarting the timer rather than adding a message means a manual swipe pushes the next
        // automatic advance a full five seconds later.
        fragment.bannerHandler.removeMessages(1);
        fragment.bannerHandler.sendEmptyMessageDelayed(1, 5 * 1000);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
