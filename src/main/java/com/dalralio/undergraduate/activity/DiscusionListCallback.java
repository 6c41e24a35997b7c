/*
 * Handles the topic-list response (request code 3) for DiscusionListActivity. Parsed posts are
 * merged into activity.topics, then the adapter, pull list, empty-state tip and the topic and
 * reply count labels are refreshed. The activity's hasMore flag picks the mode: true replaces the
 * list after a pull-down, and false appends a page after a pull-up. An error on any request code
 * shows either a no-network toast or a connection-failure toast.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DiscusionListCallback implements ResponseCallback {
    final DiscusionListActivity activity;

    DiscusionListCallback(DiscusionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e, int requestCode) {
        // Only a failed pull-down clears the list and shows the load-fail tip; a failed page load
        // keeps the rows already shown. The pull indicator is stopped in both cases.
        if (requestCode == 3) {
            if (activity.hasMore) {
                activity.topics.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loadTipView.showLoadFail();
            }
            activity.listView.onRefreshComplete();
        }
        if (e instanceof NetworkException) {
            ToastUtil.showToast(activity, activity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
        }

    }

    @Override
    public void onSuccess(String responseText, int requestCode) {
        if (requestCode == 3) {
            // parsePostList fills this map with totals from the response, and the "total" and
            // "replytotal" entries are written into the count labels below.
            Map<String, Object> map = new HashMap<>();
            List<DiscussionItem> list = ApiResponseParser.parsePostList(responseText, map);
            if (activity.hasMore) {
                activity.topics.clear();
            }
            if (list != null && list.size() > 0) {
                activity.topics.addAll(list);
            } else {
                // An empty page after a pull-up means the end was reached, so only then does the
                // no-more-data toast appear; an empty pull-down falls through to the empty tip
                // below.
                if (!activity.hasMore) {
                    ToastUtil.showToast(activity, "没有更多数据了");
                }
            }
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            // This is checked after the merge, so the tip reflects the whole list and not just
            // this page.
            if (activity.topics.size() == 0) {
                activity.loadTipView.showTip("暂无帖子");
            } else {
                activity.loadTipView.hideTip();
            }
            activity.topicCountView.setText(map.get("total") + "");
            activity.replyCountView.setText(map.get("replytotal") + "");
        }
    }
}
