/*
 * Handles the payment result that PayRunnable posts for ZfbPayActivity, on the main thread,
 * because the handler is created while the activity is constructed. The branching matches
 * AlipayResultHandler: status "9000", and every status other than "6001", reopens WebViewActivity
 * on the paid-order page for the activity's own orderNo. "6001" only toasts and finishes.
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

/***
 * 支付宝支付处理
 *   
 */
final class PayResultHandler extends Handler{
	private ZfbPayActivity activity;
	
	PayResultHandler(ZfbPayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what== 1) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
            	Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, WebViewActivity.class);
				String url = AppConfig.PaidItemClickListener;
				intent.putExtra("loadUrl", url+activity.orderNo);
				activity.startActivity(intent);
            	activity.finish();
            } else {
                if (TextUtils.equals(resultStatus, "6001")) {
					Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();
					activity.finish();
					return;
				}else {
					// The raw status is appended to the toast, so an unexpected code is visible to
					// the user.
					Toast.makeText(activity, "支付失败"+resultStatus, Toast.LENGTH_SHORT).show();
					
					Intent intent = new Intent(activity, WebViewActivity.class);
					String url = AppConfig.PaidItemClickListener;
					intent.putExtra("loadUrl", url+activity.orderNo);
					activity.startActivity(intent);
					activity.finish();
				}
            }
		}			
	}

}
