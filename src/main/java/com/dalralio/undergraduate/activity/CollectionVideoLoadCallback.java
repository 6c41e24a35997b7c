/*
 * Handles replies for CollectionVideoActivity. Code 52 loads a page of favourite videos and code
 * 50 deletes one. The activity's hasMore flag, set by CollectionVideoRefreshListener, tells the
 * two apart: true means a pull-down refresh that replaces the list, false means a pull-up that
 * appends to it. Every error also shows a generic network or link-failure toast after any
 * request-specific handling.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class CollectionVideoLoadCallback implements ResponseCallback {

	final CollectionVideoActivity activity;

	CollectionVideoLoadCallback(CollectionVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Exception e, int type) {
		if (type == 52) {
			// A failed refresh empties the list and shows the load-failure tip. A failed load-more
			// keeps the rows already shown.
			if (activity.hasMore) {
				activity.items.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loadTipView.showLoadFail();
			}
			// The pull-to-refresh spinner is stopped on failure as well as on success, so the list
			// never stays stuck refreshing.
			activity.listView.onRefreshComplete();
		} else if (type == 50) {
			LoadingDialog.dismiss();
			ToastUtil.showToast(activity, "删除收藏失败");
		}
		// This runs for every request code, so a failed delete shows two toasts.
		if (e instanceof NetworkException)
			ToastUtil.showToast(activity, activity.getString(R.string.not_network));
		else
			ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
	}

	@Override
	public void onSuccess(String rs, int type) {
		if (type == 52) {// 视频
			List<CourseInfo> courses = ApiResponseParser.parseCourses(rs);
			// Only a refresh replaces the list; a load-more appends the parsed page after the
			// existing rows.
			if (activity.hasMore)
				activity.items.clear();
			if (null != courses && courses.size() > 0) {
				activity.items.addAll(courses);
			} else {
				// An empty page on a load-more reports that there is no more data; an empty
				// refresh falls through to the empty tip below.
				if (!activity.hasMore) {
					ToastUtil.showToast(activity, "没有更多数据了");
				}
			}
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			// The tip is decided by the total row count after the merge, not by the size of this
			// page.
			if (activity.items.size() == 0) {
				activity.loadTipView.showTipWithImage("还没有相关视频收藏哦！\n感兴趣的就收藏吧！", R.drawable.play_record);
			} else {
				activity.loadTipView.hideTip();
			}
		} else if (type == 50) {// 删除视频
			LoadingDialog.dismiss();
			ApiResult result = ApiResponseParser.parseResult(rs);
			if (result.isSuccess()) {
				// The row at selectedIndex is removed only after the server confirms.
				// selectedIndex must still point at the same row it held when the delete was
				// requested.
				activity.items.remove(activity.selectedIndex);
				activity.adapter.notifyDataSetChanged();
				ToastUtil.showToast(activity, "删除收藏成功");
			} else {
				String tip = result.getMessage();
				if (StringUtil.isEmpty(tip))
					tip = "删除收藏失败";
				ToastUtil.showToast(activity, tip);
			}
		}
	}
}
