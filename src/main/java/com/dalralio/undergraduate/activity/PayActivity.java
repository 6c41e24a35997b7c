/*
 * Opens a top-up payment page by POSTing the "payinfo" extra to the "link" URL in a WebView titled
 * 充值. The WebView has JavaScript and DOM storage on and uses the same progress-bar and toolbar
 * arrangement as the plain web screen. Its callbacks go to the Pay* client and listener classes,
 * each built with this activity. Back always closes the screen instead of walking web history. On
 * destroy the cache is cleared and the "undergraduate_update_fund" broadcast is sent.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.TopBarView;

public class PayActivity extends BaseActivity {

    WebView webView;
    private ProgressBar progressBar;
    private ImageView goBackButton, goForwardButton, refreshButton;

    private TopBarView topBar;
    String url;
    private String title = "";

    private WebViewClient webViewClient = new PayWebViewClient(this);
    private WebChromeClient webChromeClient = new PayWebChromeClient(this);

    private View.OnClickListener toolbarClickListener = new PayNavigationClickListener(this);
    private View.OnClickListener leftClickListener = new PayBackClickListener(this);

    private String payInfo;

    /**
     * A value from 0 to 99 shows the bar at that value, and 100 or more hides it; negative values
     * change nothing.
     */
    final void updateProgress(int newProgress) {
        if (newProgress >= 0 && newProgress < 100) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(View.VISIBLE);
        } else if (newProgress >= 100) {
            hideProgress();
        }
    }

    private void loadPayPage() {
        // Both the "link" and "payinfo" extras must be present, because trim() is called on them
        // directly.
        url = getIntent().getStringExtra("link").trim();
        payInfo = getIntent().getStringExtra("payinfo").trim();
        title = getIntent().getStringExtra("title");
        ToastUtil.log("PayAc","thisurl--1-" + url);
        ToastUtil.log("PayAc","payinfo--2-" + payInfo);
        // postUrl sends payInfo as the request body; getBytes() encodes it with the platform
        // default charset.
        webView.postUrl(url, payInfo.getBytes());
    }

    private void initView() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.getIv_left().setVisibility(View.VISIBLE);
        topBar.setLeftImgVListener(leftClickListener);
        topBar.setTitle("充值");

        progressBar = (ProgressBar) findViewById(R.id.load_progress);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        goBackButton = (ImageView) findViewById(R.id.goback);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        goForwardButton = (ImageView) findViewById(R.id.goforward);

        webView = (WebView) findViewById(R.id.mywebview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // DOM storage is enabled here, unlike in the plain web activity.
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        goBackButton.setOnClickListener(toolbarClickListener);
        refreshButton.setOnClickListener(toolbarClickListener);
        goForwardButton.setOnClickListener(toolbarClickListener);
    }

    final void showProgress() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void sendFundUpdateBroadcast() {
        Intent intent = new Intent("undergraduate_update_fund");
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myweb);
        // initView must run first because loadPayPage posts through webView.
        initView();
        loadPayPage();
    }

    @Override
    protected void onDestroy() {
        webView.clearCache(true);
        // The broadcast is sent on every destroy, whether or not the page reported a completed
        // payment.
        sendFundUpdateBroadcast();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and always closes through closeActivity, so the user cannot page back
        // inside the payment flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
