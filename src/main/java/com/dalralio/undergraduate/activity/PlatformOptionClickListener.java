/*
 * Toggles the selected flag of the tapped overseas platform row and redraws the overseas list;
 * PlatformClickListener later collects the selected names.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

class PlatformOptionClickListener implements android.widget.AdapterView.OnItemClickListener {
	final FamiliarPlatformActivity activity;
	PlatformOptionClickListener(FamiliarPlatformActivity familiarplatformactivity) {
		activity = familiarplatformactivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Every out row toggles, the last one included; on post each selected one gives its name.
		if (((com.dalralio.undergraduate.model.PlatformItem)activity.outPlatforms.get(position)).isSelected()) {
			((com.dalralio.undergraduate.model.PlatformItem)activity.outPlatforms.get(position)).setSelected(false);
		} else {
			((com.dalralio.undergraduate.model.PlatformItem)activity.outPlatforms.get(position)).setSelected(true);
		}
		// The flag lives on the item rather than the view, so the adapter must rebind before the
		// change shows.
		activity.outAdapter.notifyDataSetChanged();
	}
}
