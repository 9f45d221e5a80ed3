/*
 * View click listener that, on every click, loads its fixed script into the bridge's web view as a
 * javascript: URL.
 */
package com.brinevik.activity;

import android.view.View;

final class JsCallClickListener implements View.OnClickListener {

	private final String jsCode;
	private WebJsBridge bridge;

	JsCallClickListener(WebJsBridge bridge, String jsCode) {
		this.bridge = bridge;
		this.jsCode = jsCode;
	}

	@Override
	public final void onClick(View view) {
		this.bridge.webView.loadUrl("javascript:" + this.jsCode);
	}
}
