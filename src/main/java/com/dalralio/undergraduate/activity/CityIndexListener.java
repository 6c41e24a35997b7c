package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.widget.TextSelectListener;

/**
 * Jumps the list to the first city of the touched index letter and shows that letter in an
 * overlay.
 */
class CityIndexListener implements TextSelectListener {

	final SelectCityActivity2 activity;

	CityIndexListener(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onTextSelected(String s) {
		// Letters with no cities are ignored, so the list does not move.
		if (activity.cityMap.get(s) != null) {
			int position = activity.cityMap.get(s);
			activity.listView.setSelection(position);
			// cityMap only holds group start positions, and sectionLetters is filled at exactly those
			// positions, so this is never null.
			activity.overlayView.setText(activity.sectionLetters[position]);
			activity.overlayView.setVisibility(View.VISIBLE);
			// 删除handler里面的数据
			activity.handler.removeCallbacks(activity.dismissTask);
			activity.handler.postDelayed(activity.dismissTask, 1500);
		}
		
	}

}
