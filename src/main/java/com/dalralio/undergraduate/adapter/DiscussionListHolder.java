/*
 * Holds the views of one topic row for DiscussionListAdapter; topLayout and bodyLayout are
 * alternatives shown one at a time.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DiscussionListHolder {
	LinearLayout topLayout;
	RelativeLayout bodyLayout;
	TextView topTitle;

	TextView userName;
	TextView time;
	TextView commendNum;
	TextView description;
	TextView title;
	ImageView image;
	LinearLayout imagesLayout;
}
