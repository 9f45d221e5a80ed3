/*
 * Shows the bundled page about_contact.html in a WebView with JavaScript, DOM storage, built-in
 * zoom and a wide viewport enabled. onCreate sets the title and calls loadContactPage, which needs
 * webView already bound by findViews. Page events go to ContactChromeClient and
 * ContactWebViewClient, and file chooser results reach the pending filePathCallback in
 * onActivityResult. WebView timers follow the activity's pause and resume.
 */
package com.selvinia.gdnx.ui.person;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class ContactUsActivity extends BaseActivity {


    WebView webView;

    RelativeLayout bottomBar;

    Button prevButton;

    Button nextButton;

    Button refreshButton;

    int state;

    ValueCallback<Uri> filePathCallback;

    /**
     * A fixed asset address; nothing from the launching intent changes which page is loaded.
     */
    String url = "file:///android_asset/about_contact.html";

    private boolean enabled = true;

    static final int REQUEST_FILE_CHOOSER = 1;

    WebChromeClient chromeClient = new ContactChromeClient(this);

    WebViewClient webViewClient = new ContactWebViewClient(this);

    /**
     * Launch helper so callers need no Intent of their own; no extras are passed.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ContactUsActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLeftContent("加载中");
        loadContactPage();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void loadContactPage() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // The value is a percentage, so the page opens at 39 percent scale.
        webView.setInitialScale(39);
        webView.loadUrl(url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Passes the chosen file's Uri to the pending callback, or null when the chooser was
        // cancelled or returned no intent; other request codes are ignored.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (filePathCallback == null) {
                return;
            }
            Uri result = (intent == null || resultCode != RESULT_OK ? null : intent
                    .getData());
            filePathCallback.onReceiveValue(result);
            // Cleared so each chooser request is answered exactly once.
            filePathCallback = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen instead of stepping back through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(ContactUsActivity.this).inflate(
                R.layout.activity_contact_us, null);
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
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // pauseTimers acts on every WebView in the process, so it is paired with resumeTimers in
        // onResume.
        webView.pauseTimers();
    }

    @Override
    protected void initData() {

    }

}
