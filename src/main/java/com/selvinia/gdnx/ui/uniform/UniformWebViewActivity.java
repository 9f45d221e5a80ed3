/*
 * Turns the encrypted payment text from the pay confirm sheet into a hidden HTML form that posts
 * itself to the payment gateway, and shows the result in a WebView. initData reads the intent
 * extras, buildHtmlForm writes the form into htmlBuilder, and loadHtmlContent adds a style header
 * and loads the page with JavaScript on, so the form's script can submit it. UniformWebViewClient
 * dismisses the loading dialog and closes this screen once navigation reaches the return address.
 * Leaving by the back key or the back button opens the order list when the source tag is
 * uniform_shop_cart.
 */
package com.selvinia.gdnx.ui.uniform;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.PageStateSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 *校服mscmb支付webview发送类
 */
public class UniformWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the generated form; it is only ever appended to, so one buildHtmlForm call yields
     * exactly one form.
     */
    StringBuilder htmlBuilder = new StringBuilder();
    String content;
    String from;
    /**
     * Created with the activity as its context during field initialization. It is shown when
     * loading starts and dismissed by the client when a page finishes or fails.
     */
    LoadingDialog dialog = new LoadingDialog(this);
    WebViewClient webViewClient;
    private WebView webView;
    private WebSettings webSettings;
    private LinearLayout backLayout;
    private TextView titleView;
    private String amount;
    private String orderId;
    private String oid;

    public static void start(Activity activity, String str, String order, String amount, String oid, String from) {
        activity.startActivity(new Intent(activity, UniformWebViewActivity.class)
                .putExtra("order", order).putExtra("amount", amount)
                .putExtra("strContent", str)
                .putExtra("oid", oid)
                .putExtra("from", from));
    }

    {
        // Instance initializer, so the client exists before any lifecycle callback can use it.
        webViewClient = new UniformWebViewClient(this);
    }

    @Override
    protected View getCenterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_uniform_web_view, null);

        return view;
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.webview);
        backLayout = (LinearLayout) findViewById(R.id.layout_back_uniform);
        titleView = (TextView) findViewById(R.id.tvCenterUniform);
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        hideTitle();
        titleView.setText(getString(R.string.str_uniform_pay));
        content = getIntent().getStringExtra("strContent");
        amount = getIntent().getStringExtra("amount");
        orderId = getIntent().getStringExtra("order");
        from = getIntent().getStringExtra("from");
        // buildHtmlForm appends the form tags even with no content, so the page is loaded even
        // when strContent is missing.
        buildHtmlForm();
        if (!StringUtil.isEmpty(htmlBuilder.toString())) {
            loadHtmlContent(htmlBuilder.toString());
        }
    }

    private void loadHtmlContent(String strContent) {
        dialog.showCancelableLoading();

        float right = getResources().getDimension(R.dimen.mywebview_margin_right);
        float left = getResources().getDimension(R.dimen.mywebview_margin_left);
        AppLog.logWarn("===strContent===" + strContent);
        AppLog.logWarnTagged("haha", "setHtmlContent  the  method has run -----!!!");
        // The markup is unescaped before the header is prepended.
        String strContent2 = AppUtil.unescapeHtml(strContent);
        webSettings = webView.getSettings();
        applyWebSettings();
        // Images are capped at this width in CSS pixels; see computeMaxWidth.
        int maxWidth = computeMaxWidth(right, left);
        // Sets CSS as the webview's style
        String viewPort_prefix = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\" />";
        String prefix = "<head><style>img{max-width:" + maxWidth + "px !important;}</style>"
                + "<style>body{word-wrap:break-word;color:#5c5c5c}</style>"
                + viewPort_prefix + "</head>";

        strContent2 = prefix + strContent2;

        // Loads the content into the webview
        webView.loadDataWithBaseURL(null, strContent2, "text/html", "UTF-8", null);
        webView.setWebViewClient(webViewClient);
    }

    /**
     * 构建请求表单
     */
    private void buildHtmlForm() {
        // The encrypted text goes into a hidden textarea named context, and the script appended
        // last submits the form as a POST.
        htmlBuilder.append("<form name=\"xwg\" method=\"post\" ");
        htmlBuilder.append("action=\"https://epay.cmbc.com.cn/appweb/unitypay/unityPayReq.do\">");
        htmlBuilder.append("<textarea name=\"context\" id=\"context\" style=\"display:none\">");
        // With no content the textarea stays empty, but the form is still built and submitted.
        if (!StringUtil.isEmpty(content)) {
            htmlBuilder.append(content);
        }
        htmlBuilder.append("</textarea></form>");
        htmlBuilder.append("<script>document.forms[\"xwg\"].submit();</script>");
    }

    /**
     * Example: a 1080 px wide screen with density 3 and margins summing to 20 gives 1080 - 60 - 40
     * = 980, and 980 / 3 + 0.5 truncates to 327.
     */
    private int computeMaxWidth(float right, float left) {
        int screenwidth = getResources().getDisplayMetrics().widthPixels;
        //DENSITY
        float scale = getResources().getDisplayMetrics().density;
        //margin
        int mWidth = screenwidth - (int) ((right + left) * scale + 0.5f) - 40;
        //convert to dp
        int maxWidth = (int) (mWidth / scale + 0.5f);
        return maxWidth;
    }

    /**
     * Loads the settings for the webview
     */
    private void applyWebSettings() {
        // JavaScript has to stay on for the form's auto-submit script to run. Zoom is off, and the
        // wide viewport with overview mode fits the page to the screen.
        webSettings.setDefaultTextEncodingName("utf-8");
        // Sets webview properties
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        // Sets the rendering to fit for scale
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Sets the background color to transparent
        webView.setBackgroundColor(0);
        // setBackgroundColor has just installed a background drawable, so getBackground returns a
        // drawable here.
        webView.getBackground().setAlpha(0);
    }

    @Override
    public void onBackPressed() {
        // Same exit path as the back button in onClick: open the order list for the cart flow,
        // tell page observers the screen closed, then finish.
        if (!StringUtil.isEmpty(from) && from.equals("uniform_shop_cart")) {
            startActivity(new Intent(this, SchoolUniformMyOrderListActivity.class));
        }
        PageStateSubject.getInstance().notifyClosed();
        finish();
    }

    @Override
    protected void back() {
        super.back();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_back_uniform) {
            if (!StringUtil.isEmpty(from) && from.equals("uniform_shop_cart")) {
                startActivity(new Intent(this, SchoolUniformMyOrderListActivity.class));
            }
            PageStateSubject.getInstance().notifyClosed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
