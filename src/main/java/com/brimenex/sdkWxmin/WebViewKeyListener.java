package com.brimenex.sdkWxmin;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key steps back through the web view's history; on the first page it is left to the
 * activity, which closes.
 */
class WebViewKeyListener implements View.OnKeyListener {
    final WebViewActivity activity;

    WebViewKeyListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }
}
