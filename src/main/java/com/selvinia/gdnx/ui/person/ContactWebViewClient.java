package com.selvinia.gdnx.ui.person;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links open inside the same WebView; a page that fails to load is replaced by the bundled
 * error page.
 */
class ContactWebViewClient extends WebViewClient {
    final ContactUsActivity activity;

    ContactWebViewClient(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl("file:///android_asset/error.html");
    }
}
