/*
 * Dialog button handler that only dismisses its dialog; it runs no script and changes no bridge
 * state.
 */
package com.brinevik.activity;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	private WebJsBridge bridge;

	DismissListener(WebJsBridge bridge) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
