/*
 * Pull-to-refresh handler for the chapter list; each pull sets the fragment's isPullDown and
 * startIndex before requestChapters, and the response handler reads them back.
 */
package com.dalralio.undergraduate.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChapterRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ChapterFragment chapterFragment;

    ChapterRefreshListener(ChapterFragment chapterFragment) {
        this.chapterFragment = chapterFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.chapterFragment.isPullDown = true;
        this.chapterFragment.startIndex = 0;
        this.chapterFragment.requestChapters();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.chapterFragment.isPullDown = false;
        // Load-more asks from the current list size, so with 30 chapters loaded the next request
        // starts at 30 and its result is appended.
        this.chapterFragment.startIndex = this.chapterFragment.chapters.size();
        this.chapterFragment.requestChapters();
    }
}
