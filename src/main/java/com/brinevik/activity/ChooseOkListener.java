/*
 * Dialog button handler that runs the given script in the bridge's web view when one is set, and
 * then dismisses the dialog in every case.
 */
package com.brinevik.activity;

import android.content.DialogInterface;

final class ChooseOkListener implements DialogInterface.OnClickListener {

	private final String cancelCallback;
	private WebJsBridge bridge;

	ChooseOkListener(WebJsBridge bridge, String cancelCallback) {
		this.bridge = bridge;
		this.cancelCallback = cancelCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any exception from loadUrl is only printed, so the dismiss below still runs.
		try {
			if (this.cancelCallback != null && !"".equals(this.cancelCallback)) {
				this.bridge.webView.loadUrl("javascript:" + this.cancelCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.dismiss();
	}
}
