package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;

class AnswerClickListener2 implements View.OnClickListener {
	final AnswerActivity activity;
	
	AnswerClickListener2(AnswerActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.resultDialog.dismiss();
		activity.finish();
		// Called after finish() so the transition applies to this exit.
		activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
	}
};
