/*
 * Caches the title view of one position row.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.TextView;

class PositionHolder {

	TextView titleView;
}
