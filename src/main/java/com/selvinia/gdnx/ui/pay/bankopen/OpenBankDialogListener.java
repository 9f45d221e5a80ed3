/*
 * Dialog callback for BillDetailActivity. On confirm it opens OpenBankActivity with the extra from
 * set to BANK_OPEN_HU, then dismisses the popup held by PopupHelper. Text and dismiss events are
 * ignored.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class OpenBankDialogListener implements DialogTextCallback {

	final BillDetailActivity activity;

	OpenBankDialogListener(BillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogText(String text) {

	}

	@Override
	public void onDialogConfirm() {
		activity.startActivity(new Intent(activity, OpenBankActivity.class).putExtra("from", "BANK_OPEN_HU"));
		PopupHelper.getInstance().dismissPopup();
	}

	@Override
	public void onDismissDialog() {

	}
}
