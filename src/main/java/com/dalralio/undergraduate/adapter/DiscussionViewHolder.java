/*
 * Holds the child views of one discussion row, so a recycled row need not look them up again.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DiscussionViewHolder {
	RelativeLayout itemRight;
	ImageView responseIcon;
	TextView themeTitle;
	TextView lastTime;
	TextView responseTotal;
	LinearLayout itemLeft;
}
