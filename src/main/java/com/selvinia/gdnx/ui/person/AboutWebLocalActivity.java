/*
 * Displays the page named by the launching intent's "path" extra in a WebView with JavaScript, DOM
 * storage, built-in zoom and a wide viewport enabled. onCreate reads the path and then configures
 * the WebView, so findViews must already have bound webView by that point. Page events go to the
 * BrowserChromeClient and BrowserWebViewClient built with this activity. A file chooser result
 * comes back through onActivityResult to the pending filePathCallback, and WebView timers are
 * paused and resumed along with the activity.
 */
package com.selvinia.gdnx.ui.person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.string.StringUtil;

public class AboutWebLocalActivity extends BaseActivity {

    WebView webView;

    RelativeLayout bottomBar;

    Button prevButton;

    Button nextButton;

    Button refreshButton;

    int state;

    ValueCallback<Uri> filePathCallback;

    /**
     * Starts empty; onCreate replaces it with the "path" extra, and setupWebView loads nothing
     * while it is empty.
     */
    String url = "";

    private boolean enabled = true;

    static final int REQUEST_FILE_CHOOSER = 1;

    /**
     * Both clients are created when the activity is constructed and receive this activity, before
     * any view exists.
     */
    WebChromeClient chromeClient = new BrowserChromeClient(this);

    WebViewClient webViewClient = new BrowserWebViewClient(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLeftContent("加载中");
        url = getIntent().getStringExtra("path");
        setupWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // The value is a percentage, so pages open at 39 percent scale rather than the WebView's
        // default.
        webView.setInitialScale(39);
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }


    /**
     * Hands the chosen file's Uri back to the pending callback, or null when the chooser was
     * cancelled or returned no intent; other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (filePathCallback == null) {
                return;
            }
            Uri result = (intent == null || resultCode != RESULT_OK ? null : intent
                    .getData());
            filePathCallback.onReceiveValue(result);
            // Cleared after use so each chooser request is answered exactly once.
            filePathCallback = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen outright instead of stepping back through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(AboutWebLocalActivity.this).inflate(
                R.layout.activity_about_web, null);
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.activity_ccbrowser_WenView_web);
        prevButton = (Button) findViewById(R.id.activity_ccbrowser_Button_prev);
        nextButton = (Button) findViewById(R.id.activity_ccbrowser_Button_next);
        refreshButton = (Button) findViewById(R.id.activity_ccbrowser_Button_refresh);
        bottomBar = (RelativeLayout) findViewById(R.id.activity_ccbrowser_RL_bottombar);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, so they are paired one
        // to one with this activity's resume and pause.
        webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();

        webView.pauseTimers();
    }

    @Override
    protected void initData() {

    }

}
