/*
 * Passes an order id to the payResult function of the page in CCBrowserActivity.
 */
package com.selvinia.gdnx.ui.other;

import com.selvinia.gdnx.util.AppLog;

class PayResultRunnable implements Runnable
{
    final CCBrowserActivity activity;
    final String orderId;

    PayResultRunnable(CCBrowserActivity activity, String orderId)
    {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run() 
    {
        AppLog.logWarn("====payResult==="+orderId);
        // Each double quote becomes backslash-quote so the id stays inside the quoted argument:
        // a"b becomes payResult("a\"b").
        String order = orderId.replaceAll("\"", "\\\\\\\"");
        activity.webView.loadUrl("javascript:payResult(\""+order+"\")");
    }
}
