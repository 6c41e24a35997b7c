/*
 * Caches the single image view of an advertisement row.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;

class GroupBuyingHolder {
	ImageView image;
}
