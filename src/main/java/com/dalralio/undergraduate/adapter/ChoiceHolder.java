/*
 * Holds the title text and check icon of one row that SingleChoiceAdapter reuses through the view
 * tag.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChoiceHolder {
	TextView titleText;
	ImageView checkIcon;
}
