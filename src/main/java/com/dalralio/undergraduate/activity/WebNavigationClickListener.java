/*
 * Back, forward and refresh buttons for MyWebActivity's WebView, matching
 * PayNavigationClickListener.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;

class WebNavigationClickListener implements View.OnClickListener {
	final MyWebActivity activity;
	
	WebNavigationClickListener(MyWebActivity activity){
		this.activity = activity;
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
			// Shows the progress bar before reloading; MyWebChromeClient then feeds it progress.
			activity.showProgress();
			activity.webView.reload();
			break;
		default:
			break;
		}
	}
};
