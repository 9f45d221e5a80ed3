/*
 * Click handler that always opens UnbindBankCardAdapter's unbind dialog for the clicked view, with
 * no checks.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class DelegateClickListener implements View.OnClickListener{

	final UnbindBankCardAdapter adapter;
	
	DelegateClickListener(UnbindBankCardAdapter bankCardAdapter) {
		this.adapter = bankCardAdapter;
	}
	
	public void onClick(View v) {
		adapter.showUnbindDialog(v);
	}
	
}
