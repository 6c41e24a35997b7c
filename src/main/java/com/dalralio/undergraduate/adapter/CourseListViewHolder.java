/*
 * Field-only holder with no behaviour; code in the same package fills and reads its view
 * references directly.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views found once per inflated course row. It is kept as the row's tag.
 */
class CourseListViewHolder {
	TextView nameText;
	ImageView imageView;
	TextView detailText;
	TextView watchTimeText;
}
