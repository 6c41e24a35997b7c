/*
 * Keeps the label pager's dot indicator and TopicInputLayout.labelPageIndex in step with the
 * selected page.
 */
package com.dalralio.undergraduate.widget;

import android.support.v4.view.ViewPager;

import com.dalralio.undergraduate.city.ToastUtil;

class TopicLabelPageListener implements ViewPager.OnPageChangeListener {
    final TopicInputLayout topic;

    TopicLabelPageListener(TopicInputLayout topicinputlayout) {
        topic = topicinputlayout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int index) {
        // The label pager uses contentPointViews for its dots, while the emoji pager uses
        // facePointViews.
        ToastUtil.selectPoint(index,  topic.contentPointViews);
        // labelPageIndex records the current label page. TopicLabelItemClickListener reads it to
        // choose the list in labelLists.
        topic.labelPageIndex = index;
    }
}
