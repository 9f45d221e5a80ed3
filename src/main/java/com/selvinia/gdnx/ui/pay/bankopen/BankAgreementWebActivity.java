/*
 * Shows a bundled HTML bank agreement page in a WebView inside the activity's center area.
 * getCenterView supplies the layout and findViews binds its views; initWebView, called from
 * onCreate after super.onCreate, needs webView already bound, otherwise it fails on a null
 * reference. A file-chooser result returns through onActivityResult to the pending ValueCallback.
 * The WebView's timers follow the activity's resume and pause.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;

public class BankAgreementWebActivity extends BaseActivity {

	WebView webView;
	Button prevButton, nextButton, refreshButton;
	RelativeLayout bottomBar;

	int counter;
	/**
	 * 网页URL
	 */
	String url = "file:///android_asset/bank_agreement.html";
	/**
	 * 是否是第一次加载页面
	 */
	private boolean initialLoad = true;

	ValueCallback<Uri> filePathCallback;
	private static final int FILE_CHOOSER_REQUEST = 1;

	WebChromeClient chromeClient = new BankAgreementChromeClient(this);

	WebViewClient webViewClient = new BankAgreementWebViewClient(this);

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);

		changeLeftContent("加载中");
		initWebView();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);// 支持JS
		webView.getSettings().setDomStorageEnabled(true);// 启用DOM存储

		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);

		webView.getSettings().setBuiltInZoomControls(true);// 显示缩放按钮
		webView.getSettings().setUseWideViewPort(true);// 显示全部内容
		// setInitialScale takes a percentage; a non-zero value replaces the WebView's default
		// initial zoom.
		webView.setInitialScale(39);
		webView.loadUrl(url);
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent intent ) {
		// Only the file-chooser request is handled here; any other request code is ignored without
		// calling super.
		if( requestCode == FILE_CHOOSER_REQUEST ) {
			if( filePathCallback == null ) {
				return;
			}
			// A cancelled chooser or a missing intent still delivers null, so the page's file
			// input is answered rather than left waiting.
			Uri result = null;
			if( intent != null && resultCode == RESULT_OK ) {
				result = intent.getData();
			}
			filePathCallback.onReceiveValue(result);
			// Cleared after delivery so that a repeated result hits the null check above instead
			// of a callback that was already answered.
			filePathCallback = null;
		}
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		switch( keyCode ) {
			// Back always closes the screen and consumes the event, instead of stepping back
			// through the WebView history.
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("InflateParams")
    @Override
	protected View getCenterView() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_bank_agreement_web, null);
		return view;
	}

	@Override
	protected void findViews() {
		webView = (WebView) findViewById(R.id.activity_ccbrowser_WenView_web);
		prevButton = (Button) findViewById(R.id.activity_ccbrowser_Button_prev);
		nextButton = (Button) findViewById(R.id.activity_ccbrowser_Button_next);
		refreshButton = (Button) findViewById(R.id.activity_ccbrowser_Button_refresh);
		bottomBar = (RelativeLayout) findViewById(R.id.activity_ccbrowser_RL_bottombar);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// pauseTimers and resumeTimers act on every WebView in the process, not just this one, so
		// each pause in onPause must be matched by this resume.
		webView.resumeTimers();
	}

    @Override
	protected void onPause() {
		super.onPause();
		webView.pauseTimers();
	}
}
