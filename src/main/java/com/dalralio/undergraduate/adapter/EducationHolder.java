/*
 * Caches the school and time views of one education row.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.TextView;

class EducationHolder {
	TextView nameView;
	TextView timeView;
}
