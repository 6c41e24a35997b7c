/*
 * Handles a click on an item's right-side action in MyGroupTopicFragment's list: it calls
 * TohiddenRight, stores the index and passes that topic to deleteTopic.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.listener.ItemClickCallback;
import com.dalralio.undergraduate.model.DiscussionItem;

class RightOpenItemListener implements ItemClickCallback {
	
	final MyGroupTopicFragment fragment;
	
	RightOpenItemListener(MyGroupTopicFragment f){
		fragment = f;
	}
	
	@Override
	public void onItemClick(View view, int index) {
		ToastUtil.log("ListOnRightOpenCliclItemListener", "ListOnRightOpenCliclItemListener");
		fragment.listView.TohiddenRight();
		// Stored so ListDataCallback removes this row when the id-24 reply succeeds.
		fragment.selectedPosition = index;
		DiscussionItem item = fragment.topics.get(index);
		fragment.deleteTopic(item);
	}

}
