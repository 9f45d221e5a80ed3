/*
 * Prepares a WebView for bridge pages: JavaScript and DOM storage on, caching off, and long
 * presses swallowed by LongClickBlocker. It also exposes the bridge to page scripts as
 * "SysClientJs" and installs PluginWebViewClient to guard navigation, passing the cookies list
 * through to that client.
 */
package com.brinevik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.List;

import org.apache.http.cookie.Cookie;

public final class WebViewConfigurer {
	
	@SuppressLint("JavascriptInterface")
	public final void configure(WebView webView,
			Activity activity, WebJsBridge bridge, List<Cookie> cookies) {
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setNeedInitialFocus(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setLongClickable(true);
		webView.setOnLongClickListener(new LongClickBlocker(this));
		webView.requestFocusFromTouch();
		webView.setFocusable(true);
		webView.addJavascriptInterface(bridge, "SysClientJs");
		webView.setWebViewClient(new PluginWebViewClient(activity, bridge, cookies));
	}
}
