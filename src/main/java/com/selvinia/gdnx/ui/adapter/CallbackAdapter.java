/*
 * Dialog callback for BankCardAdapter: confirming calls gotoChangeBankCard, while text input and
 * dismissal are ignored.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class CallbackAdapter implements DialogTextCallback {

	final BankCardAdapter adapter;

	CallbackAdapter(BankCardAdapter bankCardAdapter) {
		super();
		this.adapter = bankCardAdapter;
	}

	public void onDialogConfirm() {
		adapter.gotoChangeBankCard();
	}

	public void onDialogText(String s) {
		
	}

	public void onDismissDialog() {
	}
}
