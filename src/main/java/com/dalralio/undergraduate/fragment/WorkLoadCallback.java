package com.dalralio.undergraduate.fragment;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class WorkLoadCallback implements ResponseCallback {
    final WorkFragment fragment;

    WorkLoadCallback(WorkFragment workFragment) {
        fragment = workFragment;
    }

    @Override
    public void onError(Exception exception, int requestCode) {
        // Only request 29 changes the list. The toast below is shown for any failed request.
        if (requestCode == 29) {
            // A failed first-page load clears the list and shows the failure tip. A failed next
            // page keeps the items already loaded.
            if (fragment.refreshFromStart) {
                fragment.workList.clear();
                fragment.workAdapter.notifyDataSetChanged();
                fragment.loadTipView.showLoadFail();
            }
            fragment.listView.onRefreshComplete();
        }
        if (exception instanceof NetworkException) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        if (requestCode == 29) {
            List list = ApiResponseParser.parseJobs(response);
            // Cleared only on a fresh load, so paging appends.
            if (fragment.refreshFromStart) {
                fragment.workList.clear();
            }
            // A null or empty parse adds nothing. When paging, a toast reports that no more items
            // came.
            if (list != null && list.size() > 0) {
                fragment.workList.addAll(list);
            } else if (!fragment.refreshFromStart) {
                ToastUtil.showToast(fragment.getActivity(), "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86");
            }
            fragment.workAdapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
            // The empty tip shows only when nothing at all is loaded.
            if (fragment.workList.size() == 0) {
                fragment.loadTipView.showTip("\u6682\u65E0\u6570\u636E");
            } else {
                fragment.loadTipView.hideTip();
            }
        }
    }
}
