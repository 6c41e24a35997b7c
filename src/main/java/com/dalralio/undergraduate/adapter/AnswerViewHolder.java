/*
 * Caches the title, count and icon views of one answer row, so a recycled row is rebound without
 * repeated lookups.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AnswerViewHolder {

	TextView title;

	TextView addAbilityNumber;

	ImageView icon;
}
