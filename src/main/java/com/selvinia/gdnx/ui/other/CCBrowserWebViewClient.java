/*
 * Decides where navigations in CCBrowserActivity go and watches page loads for it. Each link is
 * loaded in the same WebView, except that reaching the activity's SMS address or a fixed portal
 * address closes the activity. Finished pages are scanned for a "code=" parameter, which is only
 * logged. Load errors while offline show a bundled error page.
 */
package com.selvinia.gdnx.ui.other;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.NetworkUtils;

class CCBrowserWebViewClient extends WebViewClient {
    final CCBrowserActivity activity;

    CCBrowserWebViewClient(CCBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The SMS branch differs from the other one only by its first check. Both return true, so
        // the link is never passed on to the WebView's default handling.
        if(!TextUtils.isEmpty(activity.smsUrl)){
            if(url.equals(activity.smsUrl)){
                activity.finish();
            }else {
                if (url.equals("http://portal.example/MobileWebHome/index/ccid/www.baidu.com")) {
                    activity.finish();
                } else {
                    if (url.equals(activity.url)) {
                        activity.urlMatchesInitial = true;
                    } else {
                        activity.urlMatchesInitial = false;
                    }
                    AppLog.logWarn("url:" + url);
                    view.loadUrl(url);
                }
            }
            return true;
        }else{
            if (url.equals("http://portal.example/MobileWebHome/index/ccid/www.baidu.com")) {
                activity.finish();
            } else {
                if (url.equals(activity.url)) {
                    activity.urlMatchesInitial = true;
                } else {
                    activity.urlMatchesInitial = false;
                }
                AppLog.logWarn("url:" + url);
                view.loadUrl(url);
            }
            return true;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        AppLog.logWarn("==url=="+url);
        String webUrl = webView.getUrl();
        if (webUrl != null && webUrl.contains("code=")) {
            // Everything after the first "code=" is kept. For "...?code=ab12&s=1", adding 5 to the
            // index skips the parameter name, and the result is "ab12&s=1".
            String code = webUrl.substring(webUrl.indexOf("code=") + 5, webUrl.length());
            AppLog.logInfoTagged("CCBrowserActivity", "code=LLLLLLLl---"+code);
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors while a network is present leave the WebView's own error display untouched.
        if (!NetworkUtils.isConnected(activity)) {
            view.loadUrl("file:///android_asset/error.html");
        }
    }
}
