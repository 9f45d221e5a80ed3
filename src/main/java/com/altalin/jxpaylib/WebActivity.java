/*
 * Shows a payment page in a WebView and then sends the user back to the activity named by the
 * launching intent's "origin" extra. On create, it reads orderId and url from the intent extras
 * and POSTs the order id to that url. Page script can reach JsTransfer as nativeBridge. Both of
 * its calls set flag on the UI thread, and intentStart reports jx_code -1 once flag is set, 0
 * otherwise. The result therefore depends on whether the page called the bridge before the user
 * pressed back or tapped the back view.
 */
package com.altalin.jxpaylib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.altalin.jxpaylib.util.StatusUtil;

public class WebActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    /**
     * Fully qualified class name from the "origin" extra, used by intentStart as the activity to
     * return to; stays null when the intent has no extras.
     */
    private String origin;
    /**
     * Set true by either bridge method and never reset, so every later intentStart reports jx_code
     * -1.
     */
    private boolean flag;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is fixed to portrait, whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_web);

        StatusUtil.setStatusColor(this, Color.parseColor("#424b52"));
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        // setMixedContentMode exists only from Lollipop, so older devices skip it and keep the
        // WebView's default mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);

        // Page script sees JsTransfer as window.nativeBridge; from API 17 only its
        // @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new JsTransfer(), "nativeBridge");

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 100 hides the bar, and any lower value shows it again, so a later load such as a
                // redirect brings the bar back after it was hidden.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });


        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The WebView does not download itself; the URL is handed to whichever app handles
                // ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        Intent ints = getIntent();

        Bundle bds = ints.getExtras();

        // Without extras no page is loaded and origin stays null.
        if (bds != null) {
            origin = bds.getString("origin");
            int orderType = bds.getInt("orderType");
            String url = bds.getString("url");
            String orderId = bds.getString("orderId");

            //post方式封装参数
            String param = "orderId=" + orderId;
            // The body is form-style text built by concatenation, e.g. orderId "A1" gives
            // "orderId=A1" and a null id gives "orderId=null", encoded with the platform default
            // charset.
            webView.postUrl(url, param.getBytes());
        }
        RelativeLayout payBack = (RelativeLayout) this.findViewById(R.id.pay_back);
        // Tapping the back view takes the same path as the hardware back key.
        payBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                intentStart();
            }
        });
    }

    /**
     * Starts origin in this app's package with a bundle of jx_type "jxpay" and jx_code; CLEAR_TOP
     * removes activities above an existing origin instance, including this one, instead of
     * stacking a new copy.
     */
    private void intentStart() {
        Intent intent = new Intent();
        intent.setClassName(WebActivity.this, origin);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putString("jx_type", "jxpay");
        if (flag) {
            b.putInt("jx_code", -1);
        } else {
            b.putInt("jx_code", 0);
        }
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * JavaScript calls arrive on a WebView background thread, so each method switches to the UI
     * thread before touching flag or starting an activity.
     */
    private class JsTransfer {
        @JavascriptInterface
        public void closeView() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    flag = true;
                    intentStart();
                }
            });

        }

        /**
         * notifyResult only records the result; the page stays open until closeView, the back view
         * or the back key.
         */
        @JavascriptInterface
        public void notifyResult() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    flag = true;
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // super.onKeyDown still runs afterwards, so the default back handling also goes ahead.
            intentStart();
        }
        return super.onKeyDown(keyCode, event);
    }
}
