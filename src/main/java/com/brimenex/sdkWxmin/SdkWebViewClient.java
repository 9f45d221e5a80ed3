package com.brimenex.sdkWxmin;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the payment pages inside the activity's web view and closes the loading dialog when a
 * page has loaded.
 */
class SdkWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    SdkWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }
}
