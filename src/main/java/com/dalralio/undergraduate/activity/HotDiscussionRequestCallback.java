/*
 * Applies group search responses with request code 2 to HotDiscussionFragment. On success, the
 * parsed groups replace the list when refreshing is true and are appended otherwise; then the
 * adapter, the pull indicator and the tip view are updated. On error, a reload empties the list
 * and shows the failure view, and every error shows a toast chosen by exception type.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class HotDiscussionRequestCallback implements ResponseCallback {
    final HotDiscussionFragment fragment;

    HotDiscussionRequestCallback(HotDiscussionFragment hotdiscussionfragment) {
        fragment = hotdiscussionfragment;
    }

    @Override
    public void onError(Exception exception, int requestCode) {
        if (requestCode == 2) {
            // A failed pull-up keeps the groups already shown; the next pull-up recomputes the
            // offset from items.
            if (fragment.refreshing) {
                fragment.items.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.loadView.showLoadFail();
            }
            fragment.listView.onRefreshComplete();
        }
        if ((exception instanceof NetworkException)) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        if (requestCode == 2) {
            List list = ApiResponseParser.parseGroups(response);
            if (fragment.refreshing) {
                fragment.items.clear();
            }
            if (list != null && list.size() > 0) {
                fragment.items.addAll(list);
            } else if (!fragment.refreshing) {
                ToastUtil.showToast(fragment.getActivity(), "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86");
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
            // This runs after the merge, so the tip shows only when the whole list is empty.
            if (fragment.items.size() == 0) {
                fragment.loadView.showTip("\u6682\u65E0\u5E16\u5B50");
            } else {
                fragment.loadView.hideTip();
            }
        }
    }
}
