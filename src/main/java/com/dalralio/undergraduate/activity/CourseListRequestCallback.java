/*
 * Applies the course list responses tagged 27 to CourseListActivity. On success, the parsed
 * courses replace the list on a reload (hasMore true) or are appended on a pull-up, and then the
 * adapter, the pull indicator and the tip view are updated. On error, a reload empties the list
 * and shows the failure view. Every error, whatever its code, also shows a toast.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class CourseListRequestCallback implements ResponseCallback {
    final CourseListActivity activity;

    CourseListRequestCallback(CourseListActivity courseListActivity) {
        activity = courseListActivity;
    }

    @Override
    public void onError(Exception exception, int requestCode) {
        if (requestCode == 27) {
            // A failed pull-up leaves the loaded courses in place and only stops the indicator.
            if (activity.hasMore) {
                activity.items.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loadTipView.showLoadFail();
            }
            activity.listView.onRefreshComplete();
        }
        if ((exception instanceof NetworkException)) {
            ToastUtil.showToast(activity, activity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        if (requestCode == 27) {
            List list = ApiResponseParser.parseCourses(response);
            if (activity.hasMore) {
                activity.items.clear();
            }
            if (list != null && list.size() > 0) {
                activity.items.addAll(list);
            } else if (!activity.hasMore) {
                ToastUtil.showToast(activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86");
            }
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            // The size is read after the merge, so the tip reflects the whole list and not just
            // this response.
            if (activity.items.size() == 0) {
                activity.loadTipView.showTip("\u6682\u65E0\u8BFE\u7A0B\u4FE1\u606F");
            } else {
                activity.loadTipView.hideTip();
            }
        }
    }
}
