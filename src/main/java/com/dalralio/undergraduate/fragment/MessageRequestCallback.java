/*
 * Handles responses to the message list request, tag 25, for a MessageFragment. A refresh replaces
 * the list and a pull-up appends to it; the adapter is then refreshed, the pull indicator stopped,
 * and the empty tip shown or hidden.
 */
package com.dalralio.undergraduate.fragment;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class MessageRequestCallback implements ResponseCallback {
    final MessageFragment fragment;

    MessageRequestCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e, int responseTag) {
        if (responseTag == 25) {
            // A failed refresh empties the list and shows the load-failure view; a failed pull-up
            // keeps the messages already shown.
            if (fragment.isRefreshing) {
                fragment.messages.clear();
                fragment.messageAdapter.notifyDataSetChanged();
                fragment.loadTipView.showLoadFail();
            }
            fragment.pullListView.onRefreshComplete();
        }
        // The no-network or link-failure toast is shown for every tag, not only 25.
        if (e instanceof NetworkException) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String responseString, int responseTag) {
        if (responseTag == 25) {
            List messageList = ApiResponseParser.parseJobInvites(responseString);
            if (fragment.isRefreshing) {
                fragment.messages.clear();
            }
            if (messageList != null && messageList.size() > 0) {
                fragment.messages.addAll(messageList);
            } else {
                // An empty page after a pull-up only shows a no-more toast; an empty refresh
                // leaves the list empty, and the empty tip below covers it.
                if (!fragment.isRefreshing) {
                    ToastUtil.showToast(fragment.getActivity(), "没有更多数据了");
                }
            }
            fragment.messageAdapter.notifyDataSetChanged();
            fragment.pullListView.onRefreshComplete();
            // The unread count is the number of messages loaded on this tab; for example, one page
            // of 40 gives 40.
            if (fragment.tag.equals("tag_unconfirmed")) {
                MyApplication.getInstance().getUserInfo().setUnreadNotify(fragment.messages.size());
            }
            if (fragment.messages.size() == 0) {
                fragment.loadTipView.showTipWithImage("暂无相关职位内容", R.drawable.work_default);
            } else {
                fragment.loadTipView.hideTip();
            }
        }
    }
}
