/*
 * Applies the results of the comment screen's requests to the activity's fields: the comment list,
 * the offset, the input box and the tip view. The hasMore flag is set by the refresh listener
 * before each load, and it decides whether a list response replaces the loaded comments or extends
 * them. After a successful post, the input and reply prefix are cleared and the list's own refresh
 * is started, so the new comment arrives through a normal reload.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

/**
 * requestCode tells the requests apart. The 31 branch handles the comment list and the 53 branch
 * handles a posted comment.
 */
class CourseCommentRequestCallback implements ResponseCallback {
    final CourseCommentListActivity activity;

    CourseCommentRequestCallback(CourseCommentListActivity courseCommentListActivity) {
        activity = courseCommentListActivity;
    }

    @Override
    public void onError(Exception exception, int requestCode) {
        // A request code other than 31 or 53 changes nothing on screen except the toast below.
        if (requestCode != 31) {
            if (requestCode == 53) {
                ToastUtil.showToast(activity, "\u53D1\u9001\u5931\u8D25");
            }
        } else {
            // On a reload, the stale list is emptied and the failure view is shown. On a pull-up,
            // the loaded pages stay and the offset steps back, so the next pull-up asks again.
            if (activity.hasMore) {
                activity.comments.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loadTipView.showLoadFail();
            } else {
                // Example with limit 10: a pull-up moves start from 10 to 20; if that request
                // fails, start returns to 10, and the next pull-up asks for 20 again.
                activity.start = activity.start - activity.limit;
            }
            // This runs on both error paths so the pull indicator stops in either case.
            activity.listView.onRefreshComplete();
        }
        // The toast is shown for every request code, after any list handling. A NetworkException
        // picks one string resource; any other exception picks the other.
        if ((exception instanceof NetworkException)) {
            ToastUtil.showToast(activity, activity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        if (requestCode != 31) {
            if (requestCode == 53) {
                // The request reached the server, but the parsed result says it failed, so the
                // typed text is kept.
                if (ApiResponseParser.parseResult(response).isSuccess()) {
                    ToastUtil.showToast(activity, "\u8BC4\u8BBA\u6210\u529F");
                    activity.needsRefresh = true;
                    activity.commentInput.setText("");
                    activity.commentText = "";
                    activity.replyPrefix = "";
                    activity.listView.setRefreshing();
                } else {
                    ToastUtil.showToast(activity, "\u8BC4\u8BBA\u5931\u8D25");
                }
            }
        } else {
            // On a reload the list is cleared first, so only the returned page remains. On a
            // pull-up the page is appended.
            List list = ApiResponseParser.parseComments(response);
            if (activity.hasMore) {
                activity.comments.clear();
            }
            if (list != null && list.size() > 0) {
                activity.comments.addAll(list);
            } else if (!activity.hasMore) {
                ToastUtil.showToast(activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86");
            }
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            // This is tested after the merge, so the empty tip appears only when nothing is loaded
            // at all, not when only the last page came back empty.
            if (activity.comments.size() == 0) {
                activity.loadTipView.showTip("\u6682\u65E0\u8BC4\u8BBA");
            } else {
                activity.loadTipView.hideTip();
            }
        }
    }
}
