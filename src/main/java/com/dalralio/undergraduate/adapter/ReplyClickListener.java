/*
 * Handles a tap on a post's reply button by fetching that post from the adapter's list at the
 * stored position. It then passes the post's id, author name and the position to the adapter's
 * callback, and does nothing when the callback is null.
 */
package com.dalralio.undergraduate.adapter;

import android.view.View;

import com.dalralio.undergraduate.model.ReplyItem;

class ReplyClickListener implements View.OnClickListener {

	final DiscussionContentAdapter	adapter;
	private final int				position;
	ReplyClickListener(DiscussionContentAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		if (adapter.listener != null)
		{
			ReplyItem item = (ReplyItem) adapter.items.get(position);
			adapter.listener.onResult(item.getId(), item.getName(), position);
		}
	}
}
