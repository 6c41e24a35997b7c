/*
 * Click handler bound to one fixed position in a GridLinearLayout. It passes that position to the
 * owner's indexChangeListener, and does nothing while no listener is set.
 */
package com.dalralio.undergraduate.widget;

import android.view.View;

class GridClickListener implements View.OnClickListener {
	final GridLinearLayout owner;
	private final int position;

	GridClickListener(GridLinearLayout owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.indexChangeListener != null) {
			owner.indexChangeListener.onPositionChanged(position);
		}
	}
}
