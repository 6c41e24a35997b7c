/*
 * Caches a collected job row's left and right parts, logo and four text views for reuse by
 * CollectionWorkAdapter.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class WorkCollectionViewHolder {

	LinearLayout leftLayout;
	
	RelativeLayout rightLayout;
	
	ImageView image;

	TextView title;

	TextView pay;

	TextView companyName;

	TextView companyArea;

}
