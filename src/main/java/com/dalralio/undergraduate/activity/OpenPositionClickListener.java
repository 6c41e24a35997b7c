package com.dalralio.undergraduate.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.R;

class OpenPositionClickListener implements AdapterView.OnItemClickListener {
	
	final ExpectedPositionOneFragment fragment;

	OpenPositionClickListener(ExpectedPositionOneFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens the detail fragment for the tapped row's position. Adding it to the back stack makes
	 * Back return to this list.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ExpectedPositionFragment detailFragment = ExpectedPositionFragment.newInstance(position);
		FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
		ft.add(R.id.container, detailFragment);
		ft.addToBackStack(null);
		ft.commit();
	}
}
