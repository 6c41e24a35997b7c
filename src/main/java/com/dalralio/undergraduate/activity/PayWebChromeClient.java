/*
 * Forwards WebView loading progress to PayActivity.updateProgress, the pay-screen counterpart of
 * MyWebChromeClient; titles get the default handling.
 */
package com.dalralio.undergraduate.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient {
	final PayActivity activity;
	
	PayWebChromeClient(PayActivity a){
		activity = a;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.updateProgress(newProgress);

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
