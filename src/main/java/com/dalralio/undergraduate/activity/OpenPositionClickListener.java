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
	 * Opens the detail fragment for row index i. Adding it to the back stack makes Back return to
	 * this list.
	 */
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		ExpectedPositionFragment f2 = ExpectedPositionFragment.newInstance(i);
		FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
		ft.add(R.id.container, f2);
		ft.addToBackStack(null);
		ft.commit();
	}
}
