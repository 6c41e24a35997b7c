package com.dalralio.undergraduate.fragment;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class QuestionLoadCallback implements ResponseCallback {
    final AnswerFragment fragment;

    QuestionLoadCallback(AnswerFragment answerFragment) {
        fragment = answerFragment;
    }

    @Override
    public void onError(Exception exception, int requestCode) {
        // Only request 32 changes the list. The toast below is shown for any failure.
        if (requestCode == 32) {
            // When canLoadMore is set, a failure clears answers and shows the failure tip. A
            // failed next page keeps the answers already loaded.
            if (fragment.canLoadMore) {
                fragment.answers.clear();
                fragment.answerAdapter.notifyDataSetChanged();
                fragment.loadTipView.showLoadFail();
            }
            fragment.pullListView.onRefreshComplete();
        }
        if (exception instanceof NetworkException) {
            ToastUtil.showToast(fragment.context, fragment.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(fragment.context, fragment.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        if (requestCode == 32) {
            List list = ApiResponseParser.parseQuizItems(response);
            // Cleared only when canLoadMore is set, so paging appends.
            if (fragment.canLoadMore) {
                fragment.answers.clear();
            }
            // A null or empty parse adds nothing. When paging, a toast reports that no more items
            // came.
            if (list != null && list.size() > 0) {
                fragment.answers.addAll(list);
            } else if (!fragment.canLoadMore) {
                ToastUtil.showToast(fragment.context, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86");
            }
            fragment.answerAdapter.notifyDataSetChanged();
            fragment.pullListView.onRefreshComplete();
            // The empty tip shows only when no answers are loaded at all.
            if (fragment.answers.size() == 0) {
                fragment.loadTipView.showTip("\u6682\u65E0\u9898\u76EE");
            } else {
                fragment.loadTipView.hideTip();
            }
        }
    }
}
