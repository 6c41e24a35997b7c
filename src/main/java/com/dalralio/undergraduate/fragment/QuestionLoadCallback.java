package com.dalralio.undergraduate.fragment;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class QuestionLoadCallback implements ResponseCallback {
    final AnswerFragment f;

    QuestionLoadCallback(AnswerFragment questionfragment) {
        f = questionfragment;
    }

    @Override
    public void onError(Exception exception, int i) {
        // Only request 32 changes the list. The toast below is shown for any failure.
        if (i == 32) {
            // When canLoadMore is set, a failure clears answers and shows the failure tip. A
            // failed next page keeps the answers already loaded.
            if (f.canLoadMore) {
                f.answers.clear();
                f.answerAdapter.notifyDataSetChanged();
                f.loadTipView.showLoadFail();
            }
            f.pullListView.onRefreshComplete();
        }
        if (exception instanceof NetworkException) {
            ToastUtil.showToast(f.context, f.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(f.context, f.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String s, int i) {
        if (i == 32) {
            List list = ApiResponseParser.parseQuizItems(s);
            // Cleared only when canLoadMore is set, so paging appends.
            if (f.canLoadMore) {
                f.answers.clear();
            }
            // A null or empty parse adds nothing. When paging, a toast reports that no more items
            // came.
            if (list != null && list.size() > 0) {
                f.answers.addAll(list);
            } else if (!f.canLoadMore) {
                ToastUtil.showToast(f.context, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86");
            }
            f.answerAdapter.notifyDataSetChanged();
            f.pullListView.onRefreshComplete();
            // The empty tip shows only when no answers are loaded at all.
            if (f.answers.size() == 0) {
                f.loadTipView.showTip("\u6682\u65E0\u9898\u76EE");
            } else {
                f.loadTipView.hideTip();
            }
        }
    }
}
