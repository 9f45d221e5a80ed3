/*
 * Restricts the WebView to an allow-list of app and payment pages and sends every other URL back
 * to the calling activity. Both shouldOverrideUrlLoading and onPageStarted test isAppPage, so a
 * URL outside the list ends the activity with that URL as its result instead of loading. Page
 * start, page finish and load errors show or hide the bridge's wait panel.
 */
package com.brinevik.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import lib.common.lang.text.StringMatcher;

import org.apache.http.cookie.Cookie;

public final class PluginWebViewClient extends WebViewClient {
	private List<Cookie> cookies;
	private Cookie cookie;
	private WebJsBridge plugin;
	private ProgressDialog progressDialog;
	private Activity activity;

	public PluginWebViewClient(Activity activity, WebJsBridge plugin, List<Cookie> cookies) {
		this(activity);
		this.plugin = plugin;
	}
	private PluginWebViewClient(Activity activity) {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		this.activity = activity;
	}

	private PluginWebViewClient(Activity activity, WebJsBridge plugin, Cookie cookie) {
		this(activity);
		this.plugin = plugin;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!isAppPage(url)) {
			returnUrlToCaller(url);
			return true;
		}
		// Allowed URLs load in this same view; returning true means WebView never navigates by
		// itself.
		CookieSyncManager.createInstance(activity);
		view.requestFocus();
		view.loadUrl(url);
		return true;
	}

	/**
	 * Null fails. Fixed prefixes must end at a boundary (see hasHostPrefix), one domain is matched
	 * by host so its subdomains pass, and bundled asset pages pass by plain prefix.
	 */
	private static boolean isAppPage(String url) {
		return url != null
				&& ((hasHostPrefix(url, "http://sit.m.bank.example"))
				|| (hasHostPrefix(url, "https://mobile.bank.example"))
				|| (hasHostPrefix(url, "http://dev.m.bank.example"))
				|| (hasHostPrefix(url, "http://uat.m.bank.example"))
				|| (is95516Host(url))
				|| (hasHostPrefix(url, "https://gateway.95516.com"))
				|| (hasHostPrefix(url, "https://101.231.204.80:5000"))
				|| (hasHostPrefix(url, "https://mcashier.test.95516.com"))
				|| (hasHostPrefix(url, "https://mcashier.95516.com"))
				|| (url.startsWith("file:///android_asset/")));
	}

	private static boolean hasHostPrefix(String url, String prefix) {
		if (!url.startsWith(prefix)) {
			return false;
		}
		if (url.length() == prefix.length()) {
			return true;
		}
		// With prefix P, the URLs P, P+"/pay" and P+"?a=1" match, but P+"x.other" fails, so a
		// longer host that merely begins with P is rejected.
		char next = url.charAt(prefix.length());
		return next == '/' || next == '?' || next == '#';
	}

	private static boolean is95516Host(String url) {
		String host = Uri.parse(url).getHost();
		// Case is ignored: the bare domain, or a name ending in a dot plus the domain, passes. A
		// host that only shares the last letters fails, and a URL with no host fails.
		return host != null && (host.equalsIgnoreCase("95516.com") || host.toLowerCase().endsWith(".95516.com"));
	}

	private void returnUrlToCaller(String url) {
		Intent intent = new Intent();
		intent.putExtra("URL", url);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.plugin.hideWaitPanel();
		// Goes back to the previous page if there is one; otherwise an inline message replaces the
		// page.
		if (view.canGoBack()) {
			 view.goBack();
		} else {
			 view.loadDataWithBaseURL("about:blank", "<html><head></head><body>网络联接有问题</body></html>", "text/html", "utf-8", null);
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (isAppPage(url)) {
			this.plugin.showWaitPanel("");
		} else {
			// Also catches loads that never pass through shouldOverrideUrlLoading, such as loadUrl
			// calls made by the app itself.
			view.stopLoading();
			returnUrlToCaller(url);
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (StringMatcher.matches(url, "about:blank")) {
			this.plugin.hideWaitPanel();
		}
		this.plugin.hideWaitPanel();
	}
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 证书校验失败时拒绝加载
		handler.cancel();
	}
}
