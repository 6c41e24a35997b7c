/*
 * Handles server replies for the saved-jobs screen: request code 70 loads the list and 71 deletes
 * the favourite at selectedIndex. For code 70, the activity's hasMore flag, set by the refresh
 * listener, decides whether the reply replaces the rows or appends a page. The delete path closes
 * the LoadingDialog on both outcomes. After any change, the empty-list placeholder with its image
 * is shown or hidden from the resulting row count.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.model.JobInfo;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class CollectionWorkResponseListener implements ResponseCallback {

    final CollectionWorkActivity activity;

    CollectionWorkResponseListener(CollectionWorkActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(Exception e,int requestCode) {
        if (requestCode == 70) {
            // A failed fresh load clears the rows and shows the load-failed view; a failed page
            // append keeps what is already shown.
            if (activity.hasMore) {
                activity.items.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loadTipView.showLoadFail();
            }
            activity.listView.onRefreshComplete();
        } else if (requestCode == 71) {
            LoadingDialog.dismiss();
            // A failed delete shows this toast and then the network or link toast below, so the
            // user sees two messages.
            ToastUtil.showToast( activity, "删除收藏失败");
        }
        // Applies to every request code, after any code-specific handling above.
        if (e instanceof NetworkException) {
            ToastUtil.showToast(activity, activity.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String content,int requestCode) {
        if (requestCode == 70) {
            List<JobInfo>  worklist = ApiResponseParser
                    .parseJobs(content);
            // A fresh load replaces the rows; a page load is appended to them.
            if (activity.hasMore) {
                activity.items.clear();
            }
            if (worklist != null&&worklist.size()>0) {
                activity.items.addAll(worklist);
            } else {
                // Only a pull-up page that comes back empty shows the no-more-data toast; an empty
                // fresh load is covered by the placeholder below.
                if (!activity.hasMore) {
                    ToastUtil.showToast( activity, "没有更多数据了");
                }
            }
            activity.adapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            // Checked against the merged list, so an empty page after existing rows still hides
            // the placeholder.
            if (activity.items.size()==0){
                activity.loadTipView.showTipWithImage("暂无收藏职位", R.drawable.work_default);
            }else{
                activity.loadTipView.hideTip();
            }
        }
        // 删除收藏
        if (requestCode == 71) {
            // Closes the dialog before parsing, so it is gone whatever the reply holds.
            LoadingDialog.dismiss();
            ApiResult apiResult = ApiResponseParser.parseResult(content);
            if (apiResult.isSuccess()) {
                // selectedIndex must still index the deleted row when this reply arrives.
                activity.items.remove(activity.selectedIndex);
                activity.adapter.notifyDataSetChanged();
                ToastUtil.showToast(activity, "删除收藏成功");
                // Deleting the last row leaves the list empty, so the placeholder is re-checked
                // here too.
                if (activity.items.size()==0){
                    activity.loadTipView.showTipWithImage("暂无收藏职位", R.drawable.work_default);
                }else{
                    activity.loadTipView.hideTip();
                }
            } else {
                String err = apiResult.getMessage();
                // An empty server message is replaced by the generic delete-failed text.
                if (StringUtil.isEmpty(err)) {
                    err = "删除收藏失败";
                }
                ToastUtil.showToast(activity, err);
            }
        }
    }
}
