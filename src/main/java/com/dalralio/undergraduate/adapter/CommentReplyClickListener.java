/*
 * Click handler for one comment's reply label. At click time it reads the comment at its fixed
 * position from the adapter and passes that comment's id and user name, along with the position,
 * to the adapter's replyListener. It does nothing when no listener is set.
 */
package com.dalralio.undergraduate.adapter;

import android.view.View;

import com.dalralio.undergraduate.model.Comment;

class CommentReplyClickListener implements View.OnClickListener{

	final CommentAdapter adapter;

	private final int position;

	CommentReplyClickListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;

	}


	@Override
	public void onClick(View arg0) {
		if (adapter.replyListener != null) {
			Comment comment = (Comment) adapter.comments.get(position);
			adapter.replyListener.onResult(comment.getId(), comment.getUserName(), position);

		}
	}

	}
