/*
 * Extends the library WebViewActivity with a custom title bar. After the base class builds its
 * layout, a title view with a fixed title and a back area is inflated and placed into the window's
 * content frame. The DWebView is then given a top margin so it sits below that bar. Any exception
 * while adjusting the views is caught and printed.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.brimenex.Library.dsbridge.DWebView;
import com.brimenex.sdkWxmin.WebViewActivity;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.ToastUtil;

public class GdnxWebViewActivity extends WebViewActivity {
    View titleBarView;
    LinearLayout backLayout;
    TextView titleView;
    DWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitleBar must run before initWebView, which returns early while titleBarView is
        // still null.
        initTitleBar();
        initWebView();
    }


    @Override
    public void setActionBar(@Nullable Toolbar toolbar) {
        super.setActionBar(toolbar);
    }

    private void initTitleBar() {
        // Inflated with no parent, so it gets its layout params only when added to the content
        // frame.
        titleBarView = getLayoutInflater().inflate(R.layout.layout_title_2, null);
        titleView = (TextView) titleBarView.findViewById(R.id.left);
        titleView.setText("悦农支付");
        backLayout = (LinearLayout) titleBarView.findViewById(R.id.layout_back);
        backLayout.setOnClickListener(new GdnxWebViewCloseListener(this));
    }

    private void initWebView() {
        try {
            View parent_view = getWindow().getDecorView().getRootView();
            FrameLayout contentParent = (FrameLayout) parent_view.findViewById(android.R.id.content);
            if (contentParent == null || titleBarView == null) {
                return;
            }
            contentParent.addView(titleBarView);
            webView = (DWebView) parent_view.findViewById(R.id.dWebView);
            if (webView != null) {
                // This cast assumes the web view sits in a RelativeLayout; otherwise it throws and
                // the catch below handles it.
                RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                if (relp != null) {
                    // push the web view below the added title bar
                    relp.topMargin = ToastUtil.dp2px(this, 52.0F);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
