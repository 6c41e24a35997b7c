/*
 * Handles taps on the domestic platform list. The last row opens the text-input dialog in mode 1,
 * which EditTextConfirmListener handles; any other row flips its selected flag and redraws the
 * list.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

class PlatformItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final FamiliarPlatformActivity activity;
	PlatformItemClickListener(FamiliarPlatformActivity familiarplatformactivity) {
		activity = familiarplatformactivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The last row is never toggled here; its selection follows the text typed into the
		// dialog.
		if (position == activity.inPlatforms.size() - 1) {
			activity.showOtherPlatformDialog(1);
		} else {
			if (((com.dalralio.undergraduate.model.PlatformItem)activity.inPlatforms.get(position)).isSelected()) {
				((com.dalralio.undergraduate.model.PlatformItem)activity.inPlatforms.get(position)).setSelected(false);
			} else {
				((com.dalralio.undergraduate.model.PlatformItem)activity.inPlatforms.get(position)).setSelected(true);
			}
			activity.inAdapter.notifyDataSetChanged();
		}
	}
}
