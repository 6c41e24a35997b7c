/*
 * Caches a job row's logo and four text views so WorkListAdapter rebinds recycled rows without
 * lookups.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WorkViewHolder {

	ImageView image;

	TextView title;

	TextView pay;

	TextView companyName;

	TextView companyArea;

}
