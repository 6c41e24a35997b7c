/*
 * Holds a chapter row's name, time, price text and the layout wrapping the price, so the adapter
 * can switch between time and price.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class CourseChapterViewHolder {

	TextView chapterName;

	TextView chapterTime;
	
	TextView spendIntegral;
	
	LinearLayout spendIntegralLayout;

}
