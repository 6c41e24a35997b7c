/*
 * Handles server replies for the collected-discussions screen, split by request code: 21 is the
 * list load and 22 removes the favourite at selectedIndex. For code 21, the hasMore flag set by
 * the refresh listener decides whether the reply replaces the rows (true, pull-down) or appends a
 * page (false). Every error, whatever its code, ends in a toast that tells lost network apart from
 * other failures.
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

class CollectionDiscussionResponseListener implements ResponseCallback {

    final Collection_DiscussionActivity activity;

    CollectionDiscussionResponseListener(Collection_DiscussionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(Exception e,int requestCode) {
        if (requestCode == 21) {
            // A failed fresh load drops the old rows and shows the load-failed view; a failed page
            // append keeps the rows already shown.
            if (activity.hasMore) {
                activity.items.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loadTipView.showLoadFail();
            }
            // Always stops the pull spinner for the list request, whether or not rows were
            // cleared.
            activity.listView.onRefreshComplete();
        }
        // Runs for every request code, so a failed delete also gets this toast.
        if (e instanceof NetworkException) {
            ToastUtil.showToast(activity, activity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String content,int requestCode) {
        if (requestCode == 21) {
            List<Topic>  topics = ApiResponseParser
                    .parseTopics(content);
            // On a fresh load the reply replaces any rows; on a page load it is appended to them.
            if (activity.hasMore) {
                activity.items.clear();
            }
            if (topics != null&&topics.size()>0) {
                activity.items.addAll(topics);
            } else {
                // An empty page after a pull-up only shows the no-more-data toast; an empty fresh
                // load falls through to the empty-tip check below.
                if (!activity.hasMore) {
                    ToastUtil.showToast( activity, "没有更多数据了");
                }
            }
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            // The tip is chosen from the list size after the merge, so an empty page appended to
            // existing rows still hides it.
            if (activity.items.size()==0){
                activity.loadTipView.showTip("暂无相关内容");
            }else{
                activity.loadTipView.hideTip();
            }
        }
        if (requestCode == 22) {
            ApiResult apiResult = ApiResponseParser.parseResult(content);
            if (apiResult.isSuccess()) {
                // selectedIndex must still point at the row that was deleted when this reply
                // arrives.
                activity.items.remove(activity.selectedIndex);
                activity.adapter.notifyDataSetChanged();
                ToastUtil.showToast(activity, "删除收藏成功");
            } else {
                String err = apiResult.getMessage();
                // Falls back to the generic delete-failed text when the server gives no message.
                if (StringUtil.isEmpty(err)) {
                    err = "删除收藏失败";
                }
                ToastUtil.showToast(activity, err);
            }
        }
    }
}
