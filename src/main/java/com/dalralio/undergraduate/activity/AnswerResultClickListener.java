/*
 * Click handler for the answer screen's result dialog: it dismisses resultDialog, finishes
 * AnswerActivity, then applies the in_from_right and out_to_left animations to that exit.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;

class AnswerResultClickListener implements View.OnClickListener {
	final AnswerActivity activity;
	
	AnswerResultClickListener(AnswerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.resultDialog.dismiss();
		activity.finish();
		// Called after finish() so the transition applies to this exit.
		activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
	}
};
