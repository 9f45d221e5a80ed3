/*
 * Callback for a notice dialog. Typed text and dismissal do nothing; only confirm acts, and it
 * closes whatever popup PopupHelper's single shared instance is showing.
 */
package com.selvinia.gdnx.util;

import android.content.Context;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

/**
 * AppUtil.showConfirm's dialog: a plain notice, so confirming only closes it.
 */
class ConfirmListener implements DialogTextCallback {
	final Context context;

	ConfirmListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDialogText(String str) {
	}

	@Override
	public void onDialogConfirm() {
		PopupHelper.getInstance().dismissPopup();
	}

	@Override
	public void onDismissDialog() {
	}
}
