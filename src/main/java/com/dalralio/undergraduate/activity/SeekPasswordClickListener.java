/*
 * Finishes on the back arrow; the next button stores the trimmed phone number on the activity and
 * requests a verification code for it.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalralio.undergraduate.R;

class SeekPasswordClickListener implements OnClickListener {

	final SeekPasswordActivity activity;

	SeekPasswordClickListener(SeekPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==activity.topBar.getIv_left().getId()){
			activity.finish();
		}else {
			switch (view.getId()) {
			case R.id.next:
				// activity.phone keeps the number after this call returns.
				activity.phone = activity.phoneEdit.getText().toString().trim();
				activity.sendVerifyCode(activity.phone);
				break;
			default:
				break;
			}
		}
		
	}

}
