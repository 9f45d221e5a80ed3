/*
 * Hosts an in-app browser configured by its launch extras. onCreate reads the extras (address,
 * source code "from", SMS and class flags), picks a title from the source code, then configures
 * the WebView, loads the address and exposes JsBridge to page scripts as "app".
 * CCBrowserWebViewClient handles navigation inside the page; it reads url and smsUrl and writes
 * urlMatchesInitial on this activity. Page scripts call back through JsBridge, whose calls are
 * posted onto the WebView as ReloadRunnable or PayResultRunnable.
 */
package com.selvinia.gdnx.ui.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.NetworkUtils;

public class CCBrowserActivity extends BaseActivity {
	WebView webView;
	RelativeLayout bottomBar;
	String url;
	Button prevButton;
	Button nextButton;
	Button refreshButton;
	boolean fromVersionInfo;
	boolean fromSms;
	int from;
	
	private boolean isClass;

	String className = null;//班级
	String smsUrl = null;//短信链接

	/**
	 * CCBrowserWebViewClient sets this on each navigation it intercepts: true when the new address
	 * equals the one the activity was opened with.
	 */
	boolean urlMatchesInitial = true;
	/**
	 * Pending receiver for a file pick; onActivityResult delivers to it at most once and then
	 * clears it.
	 */
	ValueCallback<Uri> filePathCallback;
	private static final int REQUEST_FILE_CHOOSER = 0x01;

	WebChromeClient chromeClient = new CCBrowserChromeClient(this);

	WebViewClient webViewClient = new CCBrowserWebViewClient(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changeLeftContent("加载中");
		readIntentExtras();
		setTitleByFrom();
		setupWebView();
	}

	private void readIntentExtras() {
		url = getIntent().getStringExtra("url");
		from = getIntent().getIntExtra("from", 0);

		AppLog.logWarn("===url==="+url);
		fromVersionInfo = getIntent().getBooleanExtra("isFromVersionInfo", false);
		fromSms = getIntent().getBooleanExtra("fromSms", false);
		isClass = getIntent().getBooleanExtra("isClass", false);
		// classname and smsUrl stay null unless the launch came from an SMS; with an empty smsUrl
		// the web view client skips its SMS check.
		if (fromSms) {
			className = getIntent().getStringExtra("classname");
			smsUrl = getIntent().getStringExtra("smsUrl");
		}
		if (isClass) {
			bottomBar.setVisibility(View.GONE);
			layout_title.setVisibility(View.GONE);
		}
		try {
			// A source code of -1 reports a "banner" analytics event; failures there are only
			// printed, so they cannot stop the page from loading.
			if (from == -1) {
				MobclickAgent.onEvent(this, "banner");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTitleByFrom() {
		switch (from) {
		case 1:
			changeLeftContent(getString(R.string.str_aboutqxt));
			break;
		case 2:
			changeLeftContent(getString(R.string.str_commonproblem));
			break;
		case 3:
			changeLeftContent(getString(R.string.str_termofservice));
			break;
		case 4:
			changeLeftContent(getString(R.string.str_contactus));
			break;
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setupWebView() {
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setInitialScale(39);
		webView.loadUrl(url);
		webView.addJavascriptInterface(new JsBridge(), "app");
	
		webView.setOnClickListener(new CCBrowserFinishListener(this));
	
	}
	
	/**
	 * Page script calls these as app.clickOnAndroid() and app.payAction(id). Such calls arrive off
	 * the main thread, so each method posts its WebView work to the view's queue instead of
	 * touching it directly.
	 */
	class JsBridge {
		/**
		 *业务: 有网络时调用页面的refresh方法重新加载页面
		 */
		@JavascriptInterface
		public void clickOnAndroid() {
			if (NetworkUtils.isConnected(CCBrowserActivity.this)) {
				webView.post(new ReloadRunnable(CCBrowserActivity.this));
			}
		}
		
		/**
		 * 业务:把支付结果回传给页面
		 */
		@JavascriptInterface
		public void payAction(String orderId) {
			AppLog.logWarn("====h5==="+orderId);
			webView.post(new PayResultRunnable(CCBrowserActivity.this, orderId));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A null result is passed when the picker was cancelled or returned no data. Clearing the
		// callback keeps a second result from reaching it, and other request codes are ignored.
		if(requestCode==REQUEST_FILE_CHOOSER) {
			if(filePathCallback==null)
				return;
			Uri result = null;
			if (intent != null && resultCode == RESULT_OK) {
				result = intent.getData();
			}
			filePathCallback.onReceiveValue(result);
			filePathCallback = null;
			return;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike AdDetailActivity, back closes the browser at once instead of walking the page
		// history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.browser, null);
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
		// WebView timer pausing and resuming apply to every WebView in the process, so they are
		// paired with this activity's resume and pause, together with the analytics session calls.
		webView.resumeTimers();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.pauseTimers();
		MobclickAgent.onPause(this);
	}
}
