/*
 * Receives the Alipay SDK result that AlipayRunnable posts from its worker thread, and handles it
 * on the thread that built this handler. Status "9000", and any status other than "6001", opens a
 * new WebViewActivity on the paid-order page for the shared static WebJsBridge.orderNo and
 * finishes the current activity. "6001" only shows a toast and finishes.
 */
package com.brinevik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.common.config.AppConfig;

import com.brinevik.utils.PayResult;

import java.util.Map;

final class AlipayResultHandler extends Handler {
	
	private WebJsBridge plugin;
	
	AlipayResultHandler(WebJsBridge plugin) {
		super();
		this.plugin = plugin;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only code 1, the value AlipayRunnable sets, is handled; other messages are ignored.
		if (msg.what== 1) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();

            if (TextUtils.equals(resultStatus, "9000")) {
            	Toast.makeText(plugin.activity, "支付成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(plugin.activity, WebViewActivity.class);
				String url = AppConfig.PaidItemClickListener;
				intent.putExtra("loadUrl", url+WebJsBridge.orderNo);
				plugin.activity.startActivity(intent);
            	plugin.activity.finish();
            } else {
                if (TextUtils.equals(resultStatus, "6001")) {
					Toast.makeText(plugin.activity, "取消支付", Toast.LENGTH_SHORT).show();
					plugin.activity.finish();
					return;
				}else {
					Toast.makeText(plugin.activity, "支付失败"+resultStatus, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(plugin.activity, WebViewActivity.class);
					String url = AppConfig.PaidItemClickListener;
					intent.putExtra("loadUrl", url+WebJsBridge.orderNo);
					plugin.activity.startActivity(intent);
					plugin.activity.finish();
				}
            }
		}			
	}

}
