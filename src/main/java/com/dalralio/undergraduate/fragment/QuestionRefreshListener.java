package com.dalralio.undergraduate.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final AnswerFragment fragment;

    QuestionRefreshListener(AnswerFragment answerFragment) {
        fragment = answerFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // canLoadMore true marks a reload from the first item. QuestionLoadCallback clears answers
        // when it is set.
        fragment.canLoadMore = true;
        fragment.offset = 0;
        fragment.requestAnswers();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // False marks paging, and offset continues after the answers already loaded.
        fragment.canLoadMore = false;
        fragment.offset = fragment.answers.size();
        fragment.requestAnswers();
    }
}
