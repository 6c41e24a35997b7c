/*
 * Child views of one comment row, kept in the row's tag by CommentAdapter.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	ImageView avatar;
	TextView userName;
	TextView time;
	TextView commentText;
	TextView replyText;
}
