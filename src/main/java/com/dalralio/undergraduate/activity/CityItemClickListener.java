/*
 * Returns the tapped city's name to the calling screen as the "cityName" extra with result code
 * 100, then finishes with a slide animation.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.City;

class CityItemClickListener implements OnItemClickListener {

	final SelectCityActivity2 activity;

	CityItemClickListener(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int idx,
			long itemId) {
		// itemId, not idx, is the index, so it must match cityList positions; CityListAdapter
		// returns each position as its id.
		City city = activity.cityList.get((int)itemId);
		Intent intent = new Intent();
		intent.putExtra("cityName", city.cityName);
		activity.setResult(100, intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		
	}

}
