/*
 * On message code 1, calls the page function named by the bridge's keyCallback, passing its
 * encryptedText as a single-quoted string argument.
 */
package com.brinevik.activity;

import android.os.Handler;
import android.os.Message;

final class JsCallHandler extends Handler{
	
	private WebJsBridge plugin;
	
	JsCallHandler(WebJsBridge plugin) {
		super();
		this.plugin = plugin;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what== 1) {
			plugin.webView.loadUrl("javascript:"+plugin.keyCallback+"('"+plugin.encryptedText+"')");
		}			
	}
}
