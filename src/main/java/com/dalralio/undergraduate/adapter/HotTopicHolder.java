/*
 * Caches the title, description and thumbnail views of one group row.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HotTopicHolder {
	TextView description;
	TextView title;
	ImageView image;
}
