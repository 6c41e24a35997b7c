/*
 * Loads pay-page navigations inside PayActivity's WebView, recording each URL and showing
 * progress, except URLs containing "intent:". Load errors hide the progress bar and certificate
 * errors cancel the load.
 */
package com.dalralio.undergraduate.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalralio.undergraduate.city.ToastUtil;

class PayWebViewClient extends WebViewClient {
	final PayActivity activity;
	
	PayWebViewClient(PayActivity a){
		activity = a;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		ToastUtil.log("", "shouldOverrideUrlLoading-----" + url);
		// intent: links are not loaded inside the page
		if(!url.contains("intent:")){
			activity.url = url;
			view.loadUrl(url);
			activity.showProgress();
		}
		
		// True is returned for intent: URLs too, so WebView does not open them either.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.hideProgress();
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// reject pages whose certificate cannot be verified
		handler.cancel();
	}
}
