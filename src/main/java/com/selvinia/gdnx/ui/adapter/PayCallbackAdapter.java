package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * Enclosing BankCardAdapter2
 */
class PayCallbackAdapter implements DialogTextCallback {

	final BankCardAdapter2 owner;

	PayCallbackAdapter(BankCardAdapter2 owner) {
		this.owner = owner;
	}

	@Override
	public void onDialogText(String arg0) {
	
	}

	@Override
	public void onDialogConfirm() {
		BankCardAdapter2 adapter = this.owner;
		if (adapter.teacher) {
			adapter.unbindCardLegacy();
		} else {
			adapter.unbindCard();
		}
	}


	@Override
	public void onDismissDialog() {
	
	}
}
