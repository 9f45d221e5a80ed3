/*
 * Has the same confirm action as BillDetailOpenBankAfterListener, but dismisses the PopupHelper
 * popup before starting OpenBankTeacherActivity with "from" set to "BANK_OPEN_HU". The text and
 * dismiss callbacks are empty.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;

import com.selvinia.gdnx.ui.listener.DialogListener;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class BillDetailOpenBankListener implements DialogListener {
	final BjnsBillDetailTeacherActivity activity;
	BillDetailOpenBankListener(BjnsBillDetailTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogConfirm() {
		// 开通银行卡
		PopupHelper.getInstance().dismissPopup();
		activity.startActivity(new Intent(activity, OpenBankTeacherActivity.class).putExtra("from", "BANK_OPEN_HU"));
	}

	@Override
	public void onDialogText(String text) {
	}

	@Override
	public void onDismissDialog() {
	}
}
