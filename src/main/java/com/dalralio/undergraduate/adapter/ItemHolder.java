package com.dalralio.undergraduate.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Slots for a row with three text views and two plain views.
 */
class ItemHolder {
	TextView textOne;
	TextView textTwo;
	TextView textThree;
	View viewOne;
	View viewTwo;
}
