/*
 * Row click handler made for one position. It passes the clicked view and that fixed position to
 * the TopicAdapter's itemClickListener, and does nothing when none is set.
 */
package com.dalralio.undergraduate.adapter;

import android.view.View;

class DiscussionItemClickListener implements View.OnClickListener{
final TopicAdapter adapter;
	
	private final int position;
	
	DiscussionItemClickListener(TopicAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(v, position);
		}
	}

};
