/*
 * Shows a web page whose address arrives in the "url" intent extra, and routes the user onward
 * itself when they leave it. Both the hardware back key and the title-bar back action go through
 * goBackOrFinish. That method first steps back through the WebView history. Only when no history
 * is left does it open the main screen or the login screen, chosen by the stored "isLogin" flag,
 * and then finish.
 */
package com.selvinia.gdnx.ui.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.user.LoginActivity;
import com.selvinia.gdnx.util.AppLog;

public class AdDetailActivity extends BaseActivity {
	private WebView webView;
	private String url;
	
	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.addetail, null);
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void findViews() {
		webView = (WebView) findViewById(R.id.webview);
		webView = (WebView) findViewById(R.id.webview);

		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setSupportZoom(true);
		 
	}
	@Override
	protected void setListener() {
		
	}
	@Override
	protected void initData() {  
		changeLeftContent("广告详情");
		url = getIntent().getStringExtra("url");
		AppLog.logWarn("====url===="+url);
		 webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key here stops the default handling from closing the activity while
		// web history remains.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackOrFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void leaveToHome(){
		// A missing "isLogin" entry counts as logged out, so the login screen opens.
		boolean flag = shareUtil.getBoolean("isLogin", false);
		if (flag) {
			startActivity(new Intent(this, MainActivity.class));
		}else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}

	
	@Override
	protected void back() {
		goBackOrFinish();
	}
	
	private void goBackOrFinish(){
		if (webView.canGoBack()) {
			webView.goBack();
		}
		else {
			leaveToHome();
		}
	}

}
