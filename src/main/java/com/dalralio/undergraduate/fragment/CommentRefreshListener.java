/*
 * Pull-to-refresh handler for the comment list that sets the fragment's paging state before each
 * load: pulling down restarts at 0 and replaces the list, pulling up continues from the current
 * count.
 */
package com.dalralio.undergraduate.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final CommentFragment commentFragment;

    CommentRefreshListener(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.commentFragment.isPullDown = true;
        this.commentFragment.startIndex = 0;
        this.commentFragment.loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.commentFragment.isPullDown = false;
        // With 15 comments shown, the next load asks from start 15 and appends.
        this.commentFragment.startIndex = this.commentFragment.comments.size();
        this.commentFragment.loadComments();
    }
}
