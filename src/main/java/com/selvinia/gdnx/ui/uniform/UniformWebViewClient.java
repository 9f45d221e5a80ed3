/*
 * Steers navigation inside the payment WebView and ends the loading dialog when a page finishes or
 * fails. Each URL request is handled here, because the method returns true and the WebView never
 * follows a link on its own.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvinia.gdnx.ui.observer.PageStateSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.string.StringUtil;

class UniformWebViewClient extends WebViewClient {
    final UniformWebViewActivity activity;

    UniformWebViewClient(UniformWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView v, String url) {
        AppLog.logWarn("===url shouldOverrideUrlLoading===" + url);
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("https://")) {
                // A URL containing the return address ends the payment. The source tag decides
                // whether the order list opens or observers get notifyPageShown; then observers
                // get notifyClosed and the screen finishes.
                if (url.contains("https://www.school-app.example/")) {
                    if (!StringUtil.isEmpty(activity.from)) {
                        if (activity.from.equals("uniform_shop_cart")) {
                            activity.startActivity(new Intent(activity, SchoolUniformMyOrderListActivity.class));
                        }
                        if (activity.from.equals("uniform_order_detail")) {
                            PageStateSubject.getInstance().notifyPageShown();
                        }
                    }
                    PageStateSubject.getInstance().notifyClosed();
                    activity.finish();
                } else {
                    // Other https URLs are loaded into the same WebView explicitly.
                    v.loadUrl(url);
                }
            }
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dialog.dismiss();
        AppLog.logWarn("==url onPageFinished==" + url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // The dialog is dismissed on errors too, so it doesn't stay up after a failed load.
        activity.dialog.dismiss();
    }
}
