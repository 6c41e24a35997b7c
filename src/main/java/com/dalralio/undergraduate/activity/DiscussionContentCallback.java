/*
 * Handles the topic detail screen's responses by request code. Code 8 loads reply rows into
 * activity.messages, code 9 reports the favourite result and code 7 the report result. For code 8,
 * hasMore true means a pull-down that replaces the replies and false a pull-up that appends them;
 * afterwards the adapter, reply total and pull indicator are refreshed. Codes 9 and 7 parse a
 * common result and toast a fixed success text, or else the server's message, falling back to a
 * fixed failure text when that message is empty. An error on any code shows a network or
 * connection toast.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.model.ReplyItem;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

import org.json.JSONObject;

class DiscussionContentCallback implements ResponseCallback {
    final DiscussionContentActivity activity;

    DiscussionContentCallback(DiscussionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e, int requestCode) {
        // A failed reload empties the replies, while a failed page load keeps them; either way the
        // pull indicator stops.
        if (requestCode == 8) {
            if (activity.hasMore) {
                activity.messages.clear();
                activity.adapter.notifyDataSetChanged();
            }
            activity.refreshListView.onRefreshComplete();
        }

        if (e instanceof NetworkException) {
            ToastUtil.showToast(activity, activity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
        }

    }

    @Override
    public void onSuccess(String responseText, int requestCode) {
        if (requestCode == 8) {
            try {
                JSONObject jsonObject = new JSONObject(responseText);
                // A parse failure keeps the previous commentCount; the total is then replaced below
                // by the loaded row count.
                activity.commentCount = jsonObject.optString("comment_num");
            } catch (Exception e) {
            }
            activity.totalView.setText(activity.commentCount);
            List<ReplyItem> list = ApiResponseParser.parseMessageDetails(responseText);
            if (activity.hasMore) {
                activity.messages.clear();
            }
            if (list != null && list.size() > 0) {
                activity.messages.addAll(list);
            } else {
                // An empty page after a pull-up signals the end of the replies; an empty reload
                // shows no toast.
                if (!activity.hasMore) {
                    ToastUtil.showToast(activity, "没有更多数据了");
                }
            }
            activity.adapter.notifyDataSetChanged();
            activity.totalView.setText(activity.messages.size() + "");
            activity.refreshListView.onRefreshComplete();
        }

        if (requestCode == 9) {
            // The raw favourite response is logged before it is parsed.
            ToastUtil.log("shouchang", "reponse:" + responseText);

            ApiResult apiResult = ApiResponseParser.parseResult(responseText);

            // The success toast is fixed text; on failure the server's message is used whenever it
            // is non-empty.
            if (apiResult.isSuccess()) {
                ToastUtil.showToast(activity, "收藏成功");
            } else {
                String message = apiResult.getMessage();
                if (StringUtil.isEmpty(message)) {
                    message = "收藏失败";
                }
                ToastUtil.showToast(activity, message);
            }
        }

        // Report result, handled the same way as the favourite branch above but with its own fixed
        // texts.
        if (requestCode == 7) {
            ApiResult apiResult = ApiResponseParser.parseResult(responseText);
            if (apiResult.isSuccess()) {
                ToastUtil.showToast(activity, "举报成功");
            } else {
                String message = apiResult.getMessage();
                if (StringUtil.isEmpty(message)) {
                    message = "举报失败";
                }
                ToastUtil.showToast(activity, message);
            }
        }
    }
}
