/*
 * On click, puts the owning LoadTipView into its loading state first, then calls its callback's
 * onDone.
 */
package com.dalralio.undergraduate.widget;

import android.view.View;

class LoadTipClickListener implements View.OnClickListener {
	final LoadTipView owner;

	LoadTipClickListener(LoadTipView owner){
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		owner.showLoading();
		owner.callback.onDone();
	}
}
