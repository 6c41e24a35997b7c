/*
 * Handles a click on one discussion row by passing the view and the position bound with it to the
 * adapter's callback, if one is set.
 */
package com.dalralio.undergraduate.adapter;

import android.view.View;

class DiscussionClickListener implements View.OnClickListener {
	final DiscussionAdapter adapter;
	private final int position;

	DiscussionClickListener(DiscussionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (null != adapter.itemClickListener) {
			adapter.itemClickListener.onItemClick(v,position);
		}
	}
}
