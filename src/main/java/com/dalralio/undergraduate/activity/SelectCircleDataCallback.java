/*
 * Fills the circle list from replies with request code 2. A true hasMore means the reply starts a
 * fresh list, so the old circles are dropped first; false means a further page appended at the
 * end. An error with any request code shows a toast.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.GroupInfo;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;

import java.util.List;

class SelectCircleDataCallback implements ResponseCallback{

	final SelectCircle activity;

	SelectCircleDataCallback(SelectCircle activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Exception result, int requestCode) {
		if(requestCode==2){
			// 清空列表
			if(activity.hasMore){
				activity.circleList.clear();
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
		if(requestCode==2){
			List<GroupInfo> itemList = ApiResponseParser.parseGroups(response);
			// 清空列表
			if(activity.hasMore){
				activity.circleList.clear();
			}
			// 添加数据
			if(itemList != null && itemList.size()>0){
				activity.circleList.addAll(itemList);
			}else if(!activity.hasMore){
				ToastUtil.showToast(activity, "没有更多数据了");
			}
			activity.adapter.notifyDataSetChanged();
			activity.pullListView.onRefreshComplete();
			if(activity.circleList.size()==0){
				activity.loadTipView.showTip("暂无圈子");
			}else{
				activity.loadTipView.hideTip();
			}
		}
	}
	
}
