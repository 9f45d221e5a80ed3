/*
 * Dialog callback for the owning UnbindBankCardAdapter that acts only on confirm; text and dismiss
 * events do nothing.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * Enclosing UnbindBankCardAdapter
 */
class PayCallbackAdapter implements DialogTextCallback {

	final UnbindBankCardAdapter owner;

	PayCallbackAdapter(UnbindBankCardAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onDialogText(String arg0) {
	
	}

	@Override
	public void onDialogConfirm() {
		UnbindBankCardAdapter adapter = this.owner;
		// The owner's teacher flag picks the request: unbindCardLegacy when it is set, unbindCard
		// otherwise.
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
