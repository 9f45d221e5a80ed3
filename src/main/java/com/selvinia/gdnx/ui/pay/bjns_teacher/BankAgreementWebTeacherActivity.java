/*
 * Shows the bank agreement page from the app assets inside a WebView with JavaScript, DOM storage
 * and zoom enabled. onCreate configures and loads the WebView right after the base setup. The Back
 * key closes the screen instead of stepping back through page history, and WebView timers are
 * paused and resumed with the activity. A pending file chooser callback is answered from
 * onActivityResult.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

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

public class BankAgreementWebTeacherActivity extends BaseActivity
{

    WebView webView;

    RelativeLayout bottomBar;

    Button prevButton;

    Button nextButton;

    Button refreshButton;
    
	String agreementUrl = "file:///android_asset/bank_agreement.html";// 协议地址

	private boolean isFirstLoad = true;

	WebChromeClient chromeClient = new AgreementChromeClient(this);

	WebViewClient webClient = new AgreementWebViewClient(this);
	
    int requestIndex;
    
    ValueCallback<Uri> filePathCallback;
    
    private final static int REQUEST_FILE_CHOOSER = 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		changeLeftContent("加载中");
		// initWebView reads the webView field, so findViews must have assigned it before this
		// call.
		initWebView();
	}

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView()
	{
		return LayoutInflater.from( this ).inflate(R.layout.activity_bank_agreement_web, null);
	}

	@Override
	protected void findViews()
	{
        webView = ( WebView ) findViewById( R.id.activity_ccbrowser_WenView_web );
        prevButton = ( Button ) findViewById( R.id.activity_ccbrowser_Button_prev );
        nextButton = ( Button ) findViewById( R.id.activity_ccbrowser_Button_next );
        refreshButton = ( Button ) findViewById( R.id.activity_ccbrowser_Button_refresh );
        bottomBar = ( RelativeLayout ) findViewById( R.id.activity_ccbrowser_RL_bottombar );
	}

	@Override
	protected void setListener()
	{

	}

	@Override
	protected void initData()
	{

	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView()
	{
		webView.getSettings().setJavaScriptEnabled( true );
		webView.getSettings().setDomStorageEnabled( true );
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webClient);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		// setInitialScale takes a percentage, so the page starts at 39 percent of its size.
		webView.setInitialScale(39);
        // 加载协议页面
		webView.loadUrl(agreementUrl);

	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the file chooser request is handled. The callback gets the picked Uri, or null when
        // the result is not RESULT_OK or has no intent, and is then cleared so it is answered
        // once.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (null == this.filePathCallback) {
                return;
            }
            Uri result = null;
            if (null != intent && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            this.filePathCallback.onReceiveValue(result);
            this.filePathCallback = null;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true so the Back key is consumed here and does not reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onResume()
	{
		super.onResume();
		webView.resumeTimers();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// pauseTimers and resumeTimers act on the timers of every WebView in the process, not only
		// this one.
		webView.pauseTimers();
	}
}
