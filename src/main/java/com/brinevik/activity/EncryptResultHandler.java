/*
 * Handler that reads an encryption result from bridge fields and passes it to the page's script
 * callback.
 */
package com.brinevik.activity;

import android.os.Handler;
import android.os.Message;

final class EncryptResultHandler extends Handler {

	private WebJsBridge bridge;

	EncryptResultHandler(WebJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Other what codes are ignored; callback cb builds javascript:cb('data','key').
		if (1 == msg.what)
			bridge.webView.loadUrl("javascript:" + this.bridge.encryptCallback + "('" + this.bridge.encryptedData
					+ "','" + this.bridge.encryptKey + "')");
	}

}
