/*
 * Holds the image and four text views of one job row, reused through the view tag.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WorkItemHolder {
	ImageView workImage;
	TextView titleText;
	TextView detailText;
	TextView companyNameText;
	TextView companyAreaText;
}
