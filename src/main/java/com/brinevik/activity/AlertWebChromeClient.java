/*
 * Turns each JavaScript alert raised by the page into a native dialog on WebViewActivity, and
 * holds the page's alert call until the dialog's single button is pressed.
 */
package com.brinevik.activity;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * JS弹框事件
 * 
 * 
 * */
final class AlertWebChromeClient extends WebChromeClient {

	private WebViewActivity activity;

	AlertWebChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder=new AlertDialog.Builder(this.activity).setTitle("提示：");
		builder.setMessage(message).setPositiveButton("确定",
				new JsResultConfirmListener(this, result));
		// Not cancelable, so Back cannot dismiss the dialog and leave the JS result unanswered.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}
}
