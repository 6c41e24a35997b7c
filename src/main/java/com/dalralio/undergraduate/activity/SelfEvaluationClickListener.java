/*
 * Handles the top bar's back icon and the save button on SelfEvaluationActivity. Saving returns
 * the trimmed text under "evaluation" with result code 100.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.view.View;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

class SelfEvaluationClickListener implements View.OnClickListener {

	final SelfEvaluationActivity activity;

	SelfEvaluationClickListener(SelfEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == activity.topBar.getIv_left().getId()) {
			activity.closeActivity();
		} else {
			switch (v.getId()) {
				case R.id.post:// 保存
					// Hides the keyboard before closing so it does not linger over the previous
					// screen.
					ToastUtil.hideSoftInput(activity, activity.contentEdit);
					Intent intent = new Intent();
					intent.putExtra("evaluation", activity.contentEdit.getText().toString().trim());
					activity.setResult(100, intent);
					activity.closeActivity();
					break;
				default:
					break;
			}
		}
	}
}
