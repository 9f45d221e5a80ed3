/*
 * Screen that shows a vote's description. initData reads the HTML text from the EXTRA_CONTENT
 * intent extra and closes the screen at once when it is null or empty. Otherwise showContent hands
 * the text to MyWebView with side margins converted from pixels to dip. It also sets the WebView
 * to use its cache before the network.
 */
package com.selvinia.gdnx.ui.vote;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.widget.MyWebView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * 评选内容详细说明界面
 */

public class PxContentDescription extends BaseActivity {
    /**
     * Intent extra key under which callers must put the description text.
     */
    public static final String EXTRA_CONTENT = "px_content";
    private MyWebView webView;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_px_content_description, null);
    }

    @Override
    protected void findViews() {
        changeLeftContent("评选说明");

        webView = (MyWebView) findViewById(R.id.webview);
    }

    @Override
    protected void setListener() {

    }

    /**
     * 在 WebView 中显示评选说明内容
     */
    private void showContent(String strContent) {

        // Both margins are read as pixel dimensions and converted with ToastUtil.px2dip before
        // being passed to setHtmlContent.
        float leftOffset = getResources().getDimension(R.dimen.mywebview_margin_right);
        float rightOffset = getResources().getDimension(R.dimen.mywebview_margin_left);

        AppLog.logWarn("===strContent===" + strContent);

        webView.setHtmlContent(strContent, ToastUtil.px2dip(this, leftOffset),
                ToastUtil.px2dip(this, rightOffset));
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);    //优先使用缓存

    }

    @Override
    protected void initData() {
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        if (TextUtils.isEmpty(content)) {
            finish();
            return;
        }

        showContent(content);

    }
}
