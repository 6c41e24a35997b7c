/*
 * Used by PositionDetailAdapter: nameText is found on inflate and reused afterwards.
 */
package com.dalralio.undergraduate.adapter;

import android.widget.TextView;

/**
 * Cached name view of one row, stored as its tag.
 */
class PositionDetailHolder {
	TextView nameText;
}
