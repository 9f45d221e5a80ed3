package com.selvinia.gdnx.ui.pay.bankopen;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link of the agreement page inside this WebView.
 */
class BankAgreementWebViewClient extends WebViewClient {
    final BankAgreementWebActivity activity;

    BankAgreementWebViewClient(BankAgreementWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
