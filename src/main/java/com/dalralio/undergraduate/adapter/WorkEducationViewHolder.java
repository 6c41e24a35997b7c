/*
 * Holds the company name and year-range views of one experience row.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.TextView;

class WorkEducationViewHolder {

	TextView name;

	TextView time;
}
