/*
 * Handles a bank-card click: a positive adapter amount posts message 100014 with a withdraw-first
 * notice to the adapter's handler; an empty, zero or negative amount opens the unbind dialog.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.util.string.StringUtil;

class BindCardClickListener implements View.OnClickListener{

	final BankCardAdapter adapter;
	
	BindCardClickListener(BankCardAdapter bankCardAdapter) {
		this.adapter = bankCardAdapter;
	}
	
	public void onClick(View v) {
		if (!StringUtil.isEmpty(adapter.amount)) {
			if (Double.parseDouble(adapter.amount) > 0) {
			 adapter.handler.obtainMessage(100014,
			 "您的账户尚有余额，请先提现后再进行变更绑定卡操作").sendToTarget();
			 return;
			} 
			adapter.showUnbindDialog(v);
		} else {
			adapter.showUnbindDialog(v);
		}
		
	}
	
}
