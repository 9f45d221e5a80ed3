/*
 * Dialog button handler that confirms the page dialog's JsResult, so the paused script resumes as
 * if the user pressed OK.
 */
package com.brinevik.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsResultConfirmListener implements DialogInterface.OnClickListener {

	private final JsResult jsResult;
	private AlertWebChromeClient bridge;

	JsResultConfirmListener(AlertWebChromeClient bridge, JsResult jsResult) {
		this.jsResult = jsResult;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.jsResult.confirm();
	}
}
