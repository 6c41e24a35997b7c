/*
 * Child views of one channel grid cell, kept in the cell's tag by ClassifyAdapter.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ClassifyViewHolder {
	TextView nameText;
	ImageView imageView;
}
