/*
 * Applies server replies for the current user's collected topics to MyTopicFragment. Request code
 * 21 loads a page and code 22 deletes one collection. A page load replaces or appends according to
 * the fragment's isRefresh flag, then sets the empty tip from the final size. A successful delete
 * removes the row at the fragment's selectedPosition, which MyTopicDeleteCallback sets before
 * sending the request. Every error also toasts the no-network or connection-failed message after
 * any code-specific handling.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.model.Topic;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class MyTopicDataCallback implements ResponseCallback {

    final MyTopicFragment fragment;

    MyTopicDataCallback(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e, int requestCode) {
        if (21 == requestCode) {
            // Only a failed refresh clears the list and shows the load-fail tip; a failed
            // load-more keeps the rows already shown.
            if (fragment.isRefresh) {
                fragment.topics.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.loadTipView.showLoadFail();
            }
            fragment.listView.onRefreshComplete();
        } else if (requestCode == 22) {
            // A failed delete shows two toasts: this one, then the no-network or connection-failed
            // message below.
            ToastUtil.showToast(fragment.getActivity(), "删除收藏失败");
        }

        if (e instanceof NetworkException) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String datas, int requestCode) {
        if (21 == requestCode) {
            List<Topic> list = ApiResponseParser.parseTopics(datas);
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
            // For example, a refresh that returns an empty page leaves 0 topics and shows the
            // empty tip.
            if (fragment.topics.size() == 0) {
                fragment.loadTipView.showTipWithImage("暂无相关讨论收藏", R.drawable.speech_none);
            } else {
                fragment.loadTipView.hideTip();
            }
        } else if (requestCode == 22) {
            ApiResult result = ApiResponseParser.parseResult(datas);
            if (result.isSuccess()) {
                // Removal uses the index saved when delete was tapped, so the list must stay
                // unchanged between the tap and this reply for the right row to be removed.
                fragment.topics.remove(fragment.selectedPosition);
                fragment.adapter.notifyDataSetChanged();
                ToastUtil.showToast(fragment.getActivity(), "删除收藏成功");
            } else {
                String message = result.getMessage();
                // Falls back to a fixed message when the server sends none.
                if (StringUtil.isEmpty(message)) {
                    message = "删除收藏失败";
                }
                ToastUtil.showToast(fragment.getActivity(), message);
            }
        }
    }

}
