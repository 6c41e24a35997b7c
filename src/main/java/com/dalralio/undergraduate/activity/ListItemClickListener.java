/*
 * Opens the discussion page for a tapped topic and clears its unread mark, redrawing the list so
 * the mark disappears.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.DiscussionItem;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyGroupTopicFragment fragment;
	
	ListItemClickListener(MyGroupTopicFragment f){
		fragment = f;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row id, not the position, indexes topics; ids at or beyond the list size are
		// ignored.
		int index = (int) id;
		if(index < fragment.topics.size()){
			DiscussionItem topic = fragment.topics.get(index);
			ActivityNavigator.openDiscussionContent(fragment.getActivity(), topic, topic.getTopicId());
			
			if(topic.isUnread()){
				topic.setUnread(false);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
