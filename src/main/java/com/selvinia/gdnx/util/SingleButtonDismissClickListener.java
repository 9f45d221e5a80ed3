/*
 * Behaves the same as ButtonDismissClickListener: it calls the builder's confirmListener, then
 * dismisses the dialog.
 */
package com.selvinia.gdnx.util;

import android.view.View;

class SingleButtonDismissClickListener implements View.OnClickListener {

	final CommonDialog.Builder builder;
	final CommonDialog dialog;

	SingleButtonDismissClickListener(CommonDialog.Builder builder,
			CommonDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		this.builder.confirmListener.onClick(v);
        this.dialog.dismiss();
	}
}
