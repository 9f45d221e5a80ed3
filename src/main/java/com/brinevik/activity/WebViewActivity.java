/*
 * Hosts the app's web pages. onCreate inflates the layout, puts a custom title view into the
 * title-bar container, builds a WebJsBridge over the WebView and title bar, configures the view,
 * and then loads the URL from the "loadUrl" extra. A touch on the WebView hides the bridge's
 * keyboard when it is showing.
 */
package com.brinevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.common.ResourceLookup;

public class WebViewActivity  extends Activity implements View.OnTouchListener {

	private String currentUrl;
	
	private WebJsBridge plugin;
	
	private WebView webView;
	private LinearLayout titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getLayoutId(this, "activity_webview"));
		
		webView = (WebView) findViewById(ResourceLookup.getIdentifier(this, "id", "wv"));
		webView.setOnTouchListener(this);
		
		final View custom = LayoutInflater.from(this).
				inflate(ResourceLookup.getLayoutId(this, "xa_title_bar"), null);
		titleBar = (LinearLayout) findViewById(ResourceLookup.getIdentifier(this, "id", "title_bar_layout_register"));
		titleBar.removeAllViews();
		titleBar.addView(custom);

		Intent callingIntent = getIntent();
		String url = callingIntent.getStringExtra("loadUrl");
		WebViewConfigurer webViewCreator = new WebViewConfigurer();

		// The bridge must exist before configure, which registers it as the page's JavaScript
		// interface and hands it to the WebViewClient.
		plugin = new WebJsBridge(this, webView, titleBar);
		webViewCreator.configure(webView, this, plugin, null);

		enableChromeClient(true);

		// Loading comes last so that JavaScript, the clients and the interface are all in place
		// for the first page.
		webView.loadUrl(url);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void dismissPopup() {
		if (this.plugin.getKeyBoard() != null) {
			if (this.plugin.getKeyBoard().getKeyboardView().getVisibility() == View.VISIBLE) {
				this.plugin.getKeyBoard().hideKeyboard();
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dismissPopup();
		}
		// Returning false lets the WebView still handle the touch after the keyboard is hidden.
		return false;
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	public void enableChromeClient(boolean support) {
		if (!support) {
			webView.setWebChromeClient(null);
			return;
		}
		webView.setWebChromeClient(new AlertWebChromeClient(this));
	}

}
