/*
 * Dialog callback for BillDetailActivity. Confirming starts the payment through startPay. Text
 * input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class BillDetailDialogListener implements DialogTextCallback {

	final BillDetailActivity activity;

	BillDetailDialogListener(BillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogText(String text) {

	}

	@Override
	public void onDialogConfirm() {
        activity.startPay();
	}

	@Override
	public void onDismissDialog() {

	}
}
