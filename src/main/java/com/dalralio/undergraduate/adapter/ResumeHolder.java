/*
 * Field-only holder with no behaviour; its view references are set once when a row is inflated and
 * read again when the row is recycled.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of one resume row, stored as the row's tag.
 */
class ResumeHolder {
	ImageView resumeImage;
	ImageView sexIcon;
	TextView nameText;
	TextView experienceText;
	TextView educationText;
	TextView cityText;
	TextView positionText;
	TextView editorText;
	TextView deleteText;
	LinearLayout createLayout;
	TextView applyText;
}
