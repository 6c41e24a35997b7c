/*
 * Applies course search replies for request code 59 to the search screen. hasMore picks the mode:
 * true means a fresh search whose results replace the list, and false means a pull-up page that is
 * appended. An error with any request code shows a network or link failure toast.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.CourseInfo;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;

import java.util.List;

class SearchDataCallback implements ResponseCallback {

	final SearchActivity activity;

	SearchDataCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Exception result, int requestCode) {
		if(requestCode == 59){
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
		if(requestCode == 59){
			ToastUtil.log("", "reponse="+response);
			List<CourseInfo> itemList = ApiResponseParser.parseCourses(response);
			// 清空列表
			if(activity.hasMore){
				activity.resultList.clear();
			}
			// 添加数据
			if(itemList != null && itemList.size()>0){
				activity.resultList.addAll(itemList);
			}else if(!activity.hasMore){
				ToastUtil.showToast(activity, "没有更多课程了");
			}
			activity.adapter.notifyDataSetChanged();
			activity.pullListView.onRefreshComplete();
			
			// The no-courses tip shows whenever the list ends up empty; otherwise any tip is
			// hidden.
			if(activity.resultList.size()==0){
				activity.loadTipView.showTip("暂无相关课程");
			}else{
				activity.loadTipView.hideTip();
			}
		}
		
	}

}
