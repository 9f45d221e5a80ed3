/*
 * Lets a WebView either pass SSL errors to the default WebViewClient handling or, when built with
 * false, call proceed so the page keeps loading despite the certificate error.
 */
package com.selvinia.gdnx.util;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/* 描述：重写一个WebViewClient允许忽略证书错误 */
public class SslTolerantWebViewClient extends WebViewClient{
    private boolean verifyCertificate = true;  //是否校验证书

    //构造器
    public SslTolerantWebViewClient(boolean verifyCertificate) {
        super();
        this.verifyCertificate = verifyCertificate;
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default WebViewClient handling cancels the load.
        if(verifyCertificate) {
            //父对象的处理方法
            super.onReceivedSslError(view, handler, error);
        }else{
            //忽略证书错误，继续加载
            handler.proceed();
        }
    }
}
