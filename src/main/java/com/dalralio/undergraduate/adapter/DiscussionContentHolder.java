/*
 * Holds the views of one post row, so DiscussionContentAdapter looks them up only when a row is
 * inflated.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DiscussionContentHolder {
	ImageView headImage;
	TextView name;
	TextView time;
	TextView msg;
	LinearLayout imagesLayout;
	LinearLayout replyLayout;
	TextView replyButton;
	TextView replyTexts;

}
