/*
 * Decides where the app goes after the start screen and then finishes StartActivity.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.city.SharedPrefs;

class StartRedirectRunnable implements Runnable {

	final StartActivity activity;

	StartRedirectRunnable(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String notFirst = SharedPrefs.getInstance(activity).getString("notFirst");
		// Only the exact stored text "true" counts as a returning user; any other value opens the
		// introduction.
		if (notFirst.equals("true")) {
			ActivityNavigator.startMainActivity(activity);
		} else {
			ActivityNavigator.openIntroduce(activity);
		}

		// Finishing removes the start screen, so the back button cannot return to it.
		activity.finish();
	}
}
