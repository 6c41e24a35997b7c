/*
 * Sets the fragment's paging state for each pull gesture, then requests messages. Pull-down goes
 * back to offset 0 and replaces the list. Pull-up starts after the messages already loaded and
 * appends: with 40 loaded it sends start 40.
 */
package com.dalralio.undergraduate.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class MessageRefreshListener implements OnRefreshListener2 {
    final MessageFragment fragment;

    MessageRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.isRefreshing = true;
        fragment.offset = 0;
        fragment.requestMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.isRefreshing = false;
        fragment.offset = fragment.messages.size();
        fragment.requestMessages();
    }
}
