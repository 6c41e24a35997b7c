/*
 * Forwards WebView loading progress to MyWebActivity.updateProgress; the title callback keeps the
 * default WebChromeClient behaviour.
 */
package com.dalralio.undergraduate.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MyWebChromeClient extends WebChromeClient {
	final MyWebActivity activity;
	
	MyWebChromeClient(MyWebActivity w){
		activity = w;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// newProgress runs from 0 to 100 as the page loads.
		activity.updateProgress(newProgress);

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

}
