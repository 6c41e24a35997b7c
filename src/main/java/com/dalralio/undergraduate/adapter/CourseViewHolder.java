/*
 * Caches the left and right parts of a collected course row plus its thumbnail and three text
 * views, so getView can resize and rebind recycled rows without lookups.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CourseViewHolder {

	LinearLayout leftLayout;
	
	RelativeLayout rightLayout;

	ImageView image;

	TextView name;

	TextView detail;

	TextView watchTime;

}
