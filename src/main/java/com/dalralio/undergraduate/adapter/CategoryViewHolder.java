/*
 * Field-only holder; CategoryAdapter sets title once per inflated row and reads it on reuse.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.TextView;

/**
 * Caches the title view of one row, kept in the row's tag.
 */
class CategoryViewHolder {

	TextView title;
}
