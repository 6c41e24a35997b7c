/*
 * Applies job search replies with request code 57 to the results screen. A true hasMore means a
 * fresh list that replaces the old rows, and a false one means a further page appended after them.
 * An error with any request code shows a network or link failure toast.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.JobInfo;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;

import java.util.List;

class SearchResultsDataCallback implements ResponseCallback {

	final SearchResultsActivity activity;

	SearchResultsDataCallback(SearchResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Exception result, int requestCode) {
		if(requestCode==57){
			// 清空列表
			if(activity.hasMore){
				activity.resultList.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loadTipView.showLoadFail();
			}
			activity.pullListView.onRefreshComplete();
		}
		if(result instanceof NetworkException){
			ToastUtil.showToast(activity, activity.getString(R.string.not_network));
		}else{
			ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
		}
		
	}

	@Override
	public void onSuccess(String response, int requestCode) {
		if (requestCode == 57) {
			List<JobInfo> itemList = ApiResponseParser
					.parseJobs(response);
			// 清空列表
			if (activity.hasMore) {
				activity.resultList.clear();
			}
			// 添加数据
			if (itemList != null && itemList.size() > 0) {
				activity.resultList.addAll(itemList);
			} else if (!activity.hasMore) {
				ToastUtil.showToast(activity, "没有更多数据了");
			}
			activity.adapter.notifyDataSetChanged();
			activity.pullListView.onRefreshComplete();
			// An empty list shows the image tip; otherwise any tip is hidden.
			if (activity.resultList.size() == 0) {
				activity.loadTipView.showTipWithImage(
						"抱歉，暂无符合条件的内容", R.drawable.search_nong);
			} else {
				activity.loadTipView.hideTip();
			}
		}
		
	}

}
