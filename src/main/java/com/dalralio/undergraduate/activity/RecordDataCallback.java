/*
 * Handles the fund-record reply, request id 73, for MyFundRecordActivity. The hasMore flag, set by
 * RecordRefreshListener, decides whether a page replaces the records or is appended; afterwards
 * the adapter is redrawn and an empty list shows a tip.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class RecordDataCallback implements ResponseCallback {
	final MyFundRecordActivity activity;
	
	RecordDataCallback(MyFundRecordActivity a){
		activity = a;
	}
	
	@Override
	public void onError(Exception e, int id) {
		if(73 == id){
			// With hasMore true a failed load clears the list and shows the fail tip; otherwise
			// the rows shown are kept.
			if(activity.hasMore){
				activity.records.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loadTipView.showLoadFail();
			}
			activity.listView.onRefreshComplete();
		}
		
		// This toast follows for every request id.
		if(e instanceof NetworkException) {
			ToastUtil.showToast(activity, activity.getString(R.string.not_network));
		} else {
			ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
		}
	}

	@Override
	public void onSuccess(String response, int id) {
		if(73 == id){
			List records = ApiResponseParser.parseFundRecords(response);
			if(activity.hasMore){
				activity.records.clear();
			}
			if(records != null && records.size() > 0){
				activity.records.addAll(records);
			}else{
				// An empty page with hasMore false gives a "no more data" toast.
				if(!activity.hasMore){
					ToastUtil.showToast(activity, "没有更多数据了");
				}
			}
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			
			if(activity.records.size() == 0){
				activity.loadTipView.showTipWithImage("暂无相关使用记录", R.drawable.point_record);
			}else{
				activity.loadTipView.hideTip();
			}
		}
	}
	
}
