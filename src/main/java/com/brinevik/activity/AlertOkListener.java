/*
 * Positive-button handler for alert dialogs: runs the configured script in the bridge's web view
 * or finishes the activity, then dismisses the dialog.
 */
package com.brinevik.activity;

import android.content.DialogInterface;

final class AlertOkListener implements DialogInterface.OnClickListener {

	private final String okCallback;
	private WebJsBridge bridge;

	AlertOkListener(WebJsBridge bridge, String okCallback) {
		this.bridge = bridge;
		this.okCallback = okCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String callback = this.okCallback;
		// A null or empty callback means the button only closes the dialog.
		if (callback != null && !"".equals(callback)) {
			// The exact value fingerPrintClose is treated as a command to close the screen, not as
			// script.
			if ("fingerPrintClose".equals(this.okCallback)) {
				bridge.activity.finish();
			} else {
				bridge.webView.loadUrl("javascript:" + this.okCallback);
			}
		}
		dialog.dismiss();

	}
}
