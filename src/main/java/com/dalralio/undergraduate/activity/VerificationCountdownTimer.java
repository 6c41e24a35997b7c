/*
 * Counts down the resend button on VerificationActivity. Each tick shows the remaining seconds and
 * removes the click listener; onFinish re-enables the button and restores the activity's
 * clickListener.
 */
package com.dalralio.undergraduate.activity;

import android.os.CountDownTimer;

class VerificationCountdownTimer extends CountDownTimer {

	final VerificationActivity activity;

	VerificationCountdownTimer(VerificationActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendAgainButton.setEnabled(true);
		activity.sendAgainButton.setText("重新发送");
		activity.sendAgainButton.setOnClickListener(activity.clickListener);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// For example, 45300 ms left gives 45 and shows "45秒". Values from 1 to 60 pass through %
		// 61 unchanged.
		long second = millisUntilFinished / 1000;
		// In the final second the quotient is 0, so the text is left as it was until onFinish.
		if (second > 0) {
			second = second % 61;
			activity.sendAgainButton.setText(second + "秒");
			// 取消点击事件
			activity.sendAgainButton.setOnClickListener(null);
		}
	}
}
