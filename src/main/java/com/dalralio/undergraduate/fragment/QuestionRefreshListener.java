package com.dalralio.undergraduate.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final AnswerFragment f;

    QuestionRefreshListener(AnswerFragment questionfragment) {
        f = questionfragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        // canLoadMore true marks a reload from the first item. QuestionLoadCallback clears answers
        // when it is set.
        f.canLoadMore = true;
        f.offset = 0;
        f.requestAnswers();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        // False marks paging, and offset continues after the answers already loaded.
        f.canLoadMore = false;
        f.offset = f.answers.size();
        f.requestAnswers();
    }
}
