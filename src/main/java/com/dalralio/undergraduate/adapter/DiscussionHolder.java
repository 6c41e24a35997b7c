/*
 * Caches the views of one discussion row; they are filled once on inflation and read back from the
 * view's tag afterwards.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DiscussionHolder {
	LinearLayout leftView;
	RelativeLayout rightView;
	TextView titleText;
	TextView timeText;
	TextView responseCountText;
	ImageView responseIcon;
}
