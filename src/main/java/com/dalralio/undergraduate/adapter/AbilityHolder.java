/*
 * Field-only holder with no behaviour; code in the same package sets and reads its view references
 * directly.
 */
package com.dalralio.undergraduate.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Slots for a row with three text views and two plain views.
 */
class AbilityHolder {
	TextView titleText;
	TextView personalText;
	TextView averageText;
	View personalBar;
	View averageBar;
}
