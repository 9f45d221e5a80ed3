/*
 * Hosts a payment page in a DWebView and bridges it to a mini-program launch. onCreate checks the
 * required PaymentSdk static fields, and only if they pass does it show the loading dialog and
 * configure the WebView. The page's URL comes from the "URL" intent extra or a default. The page
 * then calls takePhoto through the JS bridge, which hands its argument to openMiniProgram.
 * ProgressChromeClient updates the shared progressDialog field and dismisses it once loading is
 * nearly complete.
 */
package com.brimenex.sdkWxmin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brimenex.Library.dsbridge.DWebView;
import com.brimenex.sdkWxmin.base.BaseSdkActivity;
import com.brimenex.sdkWxmin.view.CircleProgressDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

import sdk.pay.core.config.PaymentSdk;

public class WebViewActivity extends BaseSdkActivity {

  DWebView webView;  // webview
  private WebSettings webSettings;
  private Context context;
  com.brimenex.Library.dsbridge.CompletionHandler jsCallback;  // JS方法的回调

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_webview);
    context = WebViewActivity.this;

    webView = findViewById(R.id.dWebView);
    // checkParams has already called finish() when it returns false, so no dialog or WebView setup
    // happens; webView is still assigned, which onDestroy relies on.
    if (checkParams()) {
      showLoading();
      initWebView();
    }

  }

  @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
  private void initWebView() {
    webSettings = webView.getSettings();

    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
    webSettings.setAllowUniversalAccessFromFileURLs(false); //不允许文件URL中的JS访问任意来源
    webSettings.setSupportZoom(true); //支持缩放
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //单列布局
    webSettings.setDefaultFontSize(12);  // 默认字体大小
    webSettings.setBlockNetworkImage(false);

    // The check is strictly greater than LOLLIPOP, so mixed content is only blocked explicitly on
    // API 22 and above; API 21 keeps the WebView default.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);  //不允许混合模式
    }

    //设置是否允许调试WebView内容，这里false代表不可以
    DWebView.setWebContentsDebuggingEnabled(false);

    //加载进度回调
    webView.setWebViewClient(new SdkWebViewClient(this));
    webView.setWebChromeClient(new ProgressChromeClient());
    webView.setOnKeyListener(new WebViewKeyListener(this));

    String url = "https://open.example/payVue/#/";
    String web = getIntent().getStringExtra("URL");
    // A missing or empty extra keeps the default URL; any non-empty value replaces it whole.
    if (!TextUtils.isEmpty((web))) {
      url = web;
    }
    webView.loadUrl(url);
    //注册JS调用Java的函数
    webView.addJavascriptObject(new JsInterface(), "");
    webView.loadUrl("javascript:getOrderParams('Android传过来的参数')");//执行JS方法
    //调用JS的函数
    webView.callHandler("toInfo", new Object[]{
        PaymentSdk.MESSAGE,
        PaymentSdk.SIGN_MESSAGE,
        PaymentSdk.APP_ID,
        PaymentSdk.PAY_CHANNEL,
        PaymentSdk.OPEN_ID,
        PaymentSdk.ORDER_NO
    });
  }

  //检查必要参数
  private boolean checkParams() {
    // The checks run in the order APP_ID, MESSAGE, SIGN_MESSAGE, and only the first empty one is
    // reported; a null field counts as empty.
    if (TextUtils.isEmpty(PaymentSdk.APP_ID)) {
      showToast("应用ID初始化失败");
      finish();
      return false;
    }

    if (TextUtils.isEmpty(PaymentSdk.MESSAGE)) {
      showToast("内容初始化失败");
      finish();
      return false;
    }

    if (TextUtils.isEmpty(PaymentSdk.SIGN_MESSAGE)) {
      showToast("加签内容初始化失败");
      finish();
      return false;
    }

    return true;
  }

  //打开小程序
  public void openMiniProgram(Object msg) {
    String revValue = (String)msg;
    try {

      //避免解码有问题进行进行一次String处理
      String  s = revValue.replaceAll("%(?![0-9a-fA-F]{2})","%25");
      String str = URLDecoder.decode(s,"UTF-8");
      // 通过WXAPIFactory工厂，获取IWXAPI的实例
      String appId = "YOUR_WECHAT_APP_ID";
      IWXAPI api = WXAPIFactory.createWXAPI(this, appId);

      WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
      req.userName = "YOUR_MINI_PROGRAM_ID"; // 填写微信小程序原始id
      // The decoded text is appended after '?' as the mini-program page's query string.
      req.path = "/pages/index/index?"+str; //填写小程序中携带的数据
      req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版

      // Any exception from decoding or sending is printed and swallowed, so the page gets no
      // failure signal from this method.
      api.sendReq(req);
    } catch (Exception e ) {
      e.printStackTrace();
    }
  }

  //显示加载框
  public void showLoading() {
    // The dialog is created once and reused on later calls until hideLoading clears the field.
    if (progressDialog == null) {
      progressDialog = new CircleProgressDialog(context,R.style.loading_dialog);
      progressDialog.setMessage("加载中...");
      progressDialog.setCancelable(false);
    }
    progressDialog.show();
  }

  //隐藏加载框
  public void hideLoading() {
    if (progressDialog != null) {
      progressDialog.dismiss();
      // Clearing the field makes the next showLoading build a fresh dialog, and it lets the
      // progress callback skip updating a dismissed one.
      progressDialog = null;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // 释放资源
    webView.clearCache(true);
    webView.destroy();
  }

  //吐丝消息
  public void showToast(String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  private class JsInterface {
    @JavascriptInterface
    public void takePhoto(Object msg, com.brimenex.Library.dsbridge.CompletionHandler<String> handler) {
      // The handler is only stored; openMiniProgram does not complete it.
      jsCallback = handler;
      openMiniProgram(msg);
    }
  }

  /**
   * 声明WebChromeClient子类 进度监听
   */
  public class ProgressChromeClient extends WebChromeClient {

    //回调进度
    @Override
    public void onProgressChanged(WebView view, final int newProgress) {
      super.onProgressChanged(view, newProgress);
      if (progressDialog != null) {
        progressDialog.setMessage("加载中..."+newProgress+"%");
      }
      // A progress of 97 or more counts as loaded; this can fire several times, which is harmless
      // because hideLoading tolerates a null dialog.
      if (newProgress >= 97) {
        webView.setVisibility(View.VISIBLE);
        hideLoading();
      }
    }
  }
}
