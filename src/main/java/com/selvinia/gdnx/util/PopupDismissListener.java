package com.selvinia.gdnx.util;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

/**
 * Confirming the dialog closes the popup held by the PopupHelper singleton; dismissing the dialog
 * or entering text does nothing.
 */
final class PopupDismissListener implements DialogTextCallback {

	@Override
	public void onDismissDialog() {
		
	}

	@Override
	public void onDialogText(String text) {
		
	}

	@Override
	public void onDialogConfirm() {
		PopupHelper.getInstance().dismissPopup();
	}
}
