/*
 * Applies server replies for the current user's commented threads to MyCommendFragment. The
 * fragment's isRefresh flag, set before each request, decides whether a page replaces the list or
 * is appended to it. Afterwards the pull-to-refresh spinner is stopped, and the empty tip is shown
 * or hidden based on the final list size. Errors also toast the no-network or connection-failed
 * message.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class MyCommendDataCallback implements ResponseCallback {

    final MyCommendFragment fragment;

    MyCommendDataCallback(MyCommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e, int requestCode) {
        // Codes 3 and 23 are both treated as list loads. A failed refresh drops the old rows and
        // shows the load-fail tip, while a failed load-more keeps the rows already listed.
        if (3 == requestCode || 23 == requestCode) {
            if (fragment.isRefresh) {
                fragment.topics.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.loadTipView.showLoadFail();
            }
            fragment.listView.onRefreshComplete();
        }

        if (e instanceof NetworkException) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String datas, int requestCode) {
        if (23 == requestCode) {
            List<DiscussionItem> list = ApiResponseParser.parsePostList(datas, null);
            if (fragment.isRefresh) {
                fragment.topics.clear();
            }
            if (list != null && list.size() > 0) {
                fragment.topics.addAll(list);
            } else if (!fragment.isRefresh) {
                ToastUtil.showToast(fragment.getActivity(), "没有更多数据了");
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
            // Checked after merging, so an empty load-more on a 20-row list still hides the tip.
            if (fragment.topics.size() == 0) {
                fragment.loadTipView.showTipWithImage("暂无相关讨论内容", R.drawable.speech_none);
            } else {
                fragment.loadTipView.hideTip();
            }
        }
    }

}
