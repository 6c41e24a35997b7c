/*
 * Displays the page named by the "link" extra in a JavaScript-enabled WebView, with the "title"
 * extra in the top bar, a progress bar and back, refresh and forward buttons. onCreate reads the
 * intent, builds the views and then loads the URL. Page and progress events go to MyWebViewClient
 * and MyWebChromeClient, toolbar taps go to WebNavigationClickListener and the top-bar icon goes
 * to WebCloseClickListener, each built with this activity.
 */
package com.dalralio.undergraduate.activity;

import android.app.Activity;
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
import com.dalralio.undergraduate.widget.TopBarView;

public class MyWebActivity extends Activity {

    WebView webView;
    private ProgressBar progressBar;
    private ImageView goBackButton, goForwardButton, refreshButton;

    private TopBarView topBar;
    String url;
    private String title = "";

    private WebViewClient webViewClient = new MyWebViewClient(this);
    private WebChromeClient webChromeClient = new MyWebChromeClient(this);

    private View.OnClickListener toolbarClickListener = new WebNavigationClickListener(this);
    private View.OnClickListener leftClickListener = new WebCloseClickListener(this);

    /**
     * Missing extras become empty strings, so setTitle and loadUrl are never given null.
     */
    private void readIntent() {
        url = getIntent().getStringExtra("link");
        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "";
        }
        if (url == null) {
            url = "";
        }
    }

    /**
     * A value from 0 to 99 shows the bar at that value, and 100 or more hides it; for example, 45
     * shows the bar at 45 and 100 makes it GONE. Negative values are ignored.
     */
    final void updateProgress(int newProgress) {
        if (newProgress >= 0 && newProgress < 100) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(View.VISIBLE);
        } else if (newProgress >= 100) {
            hideProgress();
        }
    }

    private void initView() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setLeftImgVListener(leftClickListener);
        topBar.getIv_left().setVisibility(View.VISIBLE);
        topBar.setTitle(title);

        progressBar = (ProgressBar) findViewById(R.id.load_progress);
        // A maximum of 100 makes the bar read the 0–100 progress values directly.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        goBackButton = (ImageView) findViewById(R.id.goback);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        goForwardButton = (ImageView) findViewById(R.id.goforward);

        webView = (WebView) findViewById(R.id.mywebview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myweb);
        // readIntent must run before initView, because initView puts title in the top bar.
        readIntent();
        initView();
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Passing true also removes the disk cache files, not just the in-memory cache; this runs
        // before super.onDestroy while webView is still usable.
        webView.clearCache(true);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView's history first; default handling, which leaves the screen, runs
        // only when there is no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
