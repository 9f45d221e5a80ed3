package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link of the agreement page inside this WebView.
 */
class AgreementWebViewClient extends WebViewClient {
    final BankAgreementWebTeacherActivity activity;

    AgreementWebViewClient(BankAgreementWebTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
