/*
 * Holds the four text views of one fund record row, reused through the view tag.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.TextView;

class FundRecordHolder {
	TextView timeText;
	TextView actionText;
	TextView amountText;
	TextView reasonText;
}
