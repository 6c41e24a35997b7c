/*
 * Lays out adapter cells as equal-width horizontal LinearLayout rows stacked vertically, rebuilt
 * in full on each refresh.
 */
package com.dalralio.undergraduate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A grid of the adapter's views, four to a row, that does not scroll. Tapping a cell tells the
 * IndexChangeListener its position. refresh() builds the cells again from the adapter.
 */
public class GridLinearLayout extends LinearLayout {
	private static final int columns = 4;
	private BaseAdapter adapter;
	IndexChangeListener indexChangeListener;

	public GridLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnCellClickListener(IndexChangeListener listener) {
		this.indexChangeListener = listener;
	}

	/**
	 * setAdapter must run first; each call discards every row and asks the adapter for fresh
	 * views, with no recycling.
	 */
	public void refresh() {
		removeAllViews();
		LinearLayout row = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A new row starts at every fourth index: with six items, rows begin at 0 and 4, and
			// the second row holds two cells.
			if (i % columns == 0) {
				row = new LinearLayout(getContext());
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			View cell = adapter.getView(i, null, row);
			cell.setOnClickListener(new GridClickListener(this, i));
			row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Empty cells keep the last row's cells as wide as the others.
		while (row != null && row.getChildCount() < columns) {
			// Padding views also get weight 1: six items leave two spacers, so the last two real
			// cells stay a quarter wide. With no items, row stays null and nothing is added.
			row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
		}
	}
}
