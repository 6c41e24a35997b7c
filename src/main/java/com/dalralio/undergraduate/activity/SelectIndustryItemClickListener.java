/*
 * Returns the tapped industry's name as the "Industry" extra with result code 100 and closes the
 * screen.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalralio.undergraduate.model.Category;

class SelectIndustryItemClickListener implements OnItemClickListener {

	final SelectIndustryTypeActivity activity;

	SelectIndustryItemClickListener(SelectIndustryTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int idx,
			long itemId) {
		Intent intent = new Intent();
		Category category = activity.industryList.get((int) itemId);
		// A category with id "-1" returns an empty string instead of its name.
		if (category.getId().equals("-1")) {
			intent.putExtra("Industry", "");
		} else {
			intent.putExtra("Industry", category.getName());
		}
		activity.setResult(100, intent);
		activity.closeActivity();
		
	}

}
