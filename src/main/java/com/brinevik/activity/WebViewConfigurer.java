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
	public final void configure(WebView paramWebView,
			Activity paramActivity, WebJsBridge paramWebJsBridge, List<Cookie> paramList) {
		paramWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings localWebSettings = paramWebView.getSettings();
		localWebSettings.setDomStorageEnabled(true);
		localWebSettings.setLoadWithOverviewMode(true);
		localWebSettings.setJavaScriptEnabled(true);
		localWebSettings.setNeedInitialFocus(false);
		localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		paramWebView.setLongClickable(true);
		paramWebView.setOnLongClickListener(new LongClickBlocker(this));
		paramWebView.requestFocusFromTouch();
		paramWebView.setFocusable(true);
		paramWebView.addJavascriptInterface(paramWebJsBridge, "SysClientJs");
		PluginWebViewClient localPluginWebViewClient = 
				new PluginWebViewClient(paramActivity, paramWebJsBridge, paramList);
		paramWebView.setWebViewClient(localPluginWebViewClient);
	}
}
