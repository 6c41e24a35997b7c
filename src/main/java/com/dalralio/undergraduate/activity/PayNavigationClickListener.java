/*
 * Back, forward and refresh buttons for PayActivity's WebView.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;

class PayNavigationClickListener implements View.OnClickListener {
	final PayActivity activity;
	
	PayNavigationClickListener(PayActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			// Back only steps when there is history behind the current page; forward is called
			// without a check.
			if (activity.webView.canGoBack()) {
				activity.webView.goBack();
			}
			break;
		case R.id.goforward:
			activity.webView.goForward();
			break;
		case R.id.refresh:
			// The progress bar is shown before reload, and PayWebChromeClient's progress updates
			// take over from there.
			activity.showProgress();
			activity.webView.reload();
			break;
		default:
			break;
		}
	}
};
