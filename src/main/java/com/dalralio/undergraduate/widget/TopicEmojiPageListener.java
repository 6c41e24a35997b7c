package com.dalralio.undergraduate.widget;

import android.support.v4.view.ViewPager;

import com.dalralio.undergraduate.city.ToastUtil;

class TopicEmojiPageListener implements ViewPager.OnPageChangeListener {
    final TopicInputLayout topic;

    TopicEmojiPageListener(TopicInputLayout topicinputlayout) {
        topic = topicinputlayout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int index) {
        // Moves the indicator dot to the selected emoji page.
        ToastUtil.selectPoint(index, topic.facePointViews);
        // facePageIndex records the current emoji page. TopicEmojiItemClickListener reads it to
        // choose the list in pageLists.
        topic.facePageIndex = index;
    }
}
