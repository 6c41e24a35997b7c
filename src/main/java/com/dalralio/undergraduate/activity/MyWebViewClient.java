/*
 * Keeps every link inside MyWebActivity's WebView: each navigation records the URL, loads it and
 * shows progress, and a load error hides the bar.
 */
package com.dalralio.undergraduate.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyWebViewClient extends WebViewClient {
	final MyWebActivity activity;
	
	MyWebViewClient(MyWebActivity w){
		activity = w;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.url = url;
		view.loadUrl(url);
		activity.showProgress();
		// Returning true tells WebView the app handled the URL itself.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.hideProgress();
	}
}
