/*
 * Handles two server replies for MyGroupTopicFragment: id 3 loads a page of discussion topics into
 * the fragment's shared topics list, and id 24 reports whether a topic was deleted. The fragment's
 * isRefresh flag, set by PullRefreshListener before loadData, decides whether a page replaces the
 * list or is appended; for deletion, selectedPosition, set by RightOpenItemListener, picks the row
 * to drop.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class ListDataCallback implements ResponseCallback {
	final MyGroupTopicFragment fragment;
	
	ListDataCallback(MyGroupTopicFragment f){
		fragment = f;
	}
	
	@Override
	public void onError(Exception e, int id) {
		if(3 == id){
			// A failed refresh empties the list and shows the fail tip; a failed load-more keeps
			// the rows already shown.
			if(fragment.isRefresh){
				fragment.topics.clear();
				fragment.adapter.notifyDataSetChanged();
				fragment.loadTipView.showLoadFail();
			}
			fragment.listView.onRefreshComplete();
		}else if(24 == id){
			ToastUtil.showToast(fragment.getActivity(), "删除失败");
		}
		
		// This toast follows the id-specific handling for every request id, so a failed id 24
		// shows two toasts.
		if(e instanceof NetworkException){
			ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.not_network));
		}else{
			ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.link_fall));
		}
	}

	@Override
	public void onSuccess(String response, int id) {
		if(3 == id){
			List<DiscussionItem> topics = ApiResponseParser.parsePostList(response, null);
			if(fragment.isRefresh){
				fragment.topics.clear();
			}
			if(topics != null && topics.size() > 0){
				fragment.topics.addAll(topics);
			}else{
				// An empty page during load-more gets a "no more data" toast; an empty refresh
				// stays silent and falls through to the empty tip below.
				if(!fragment.isRefresh){
					ToastUtil.showToast(fragment.getActivity(), "没有更多数据了");
				}
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.onRefreshComplete();
			
			if(fragment.topics.size() == 0){
				fragment.loadTipView.showTipWithImage("暂无相关讨论内容", R.drawable.speech_none);
			}else{
				fragment.loadTipView.hideTip();
			}
		}else if(24 == id){
			ApiResult result = ApiResponseParser.parseResult(response);
			if(result.isSuccess()){
				ToastUtil.showToast(fragment.getActivity(), "删除成功");
				// Removes by index, so selectedPosition must still match the row the delete
				// request was sent for.
				fragment.topics.remove(fragment.selectedPosition);
				fragment.adapter.notifyDataSetChanged();
			}else{
				String message = result.getMessage();
				// An empty server message falls back to the default "delete failed" text.
				if(StringUtil.isEmpty(message)){
					message = "删除失败";
				}
				ToastUtil.showToast(fragment.getActivity(), message);
			}
		}
	}
}
