/*
 * Hides the reply form as soon as the user starts dragging the reply list; the idle and fling
 * states and position changes are ignored.
 */
package com.dalralio.undergraduate.activity;

import android.widget.AbsListView;

class DiscussionContentScrollListener implements AbsListView.OnScrollListener {
    final DiscussionContentActivity activity;

    DiscussionContentScrollListener(DiscussionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Touch scrolling comes before any fling, so the form is already hidden by the
                // time a fling begins.
                activity.replyForm.hide();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }
}
