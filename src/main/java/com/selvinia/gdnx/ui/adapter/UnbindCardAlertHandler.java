/*
 * Handler for UnbindBankCardAdapter: a message whose what is 100014 has its obj cast to String and
 * shown through AppUtil.showAlert in the adapter's centerLayout; other codes are ignored.
 */
package com.selvinia.gdnx.ui.adapter;

import android.os.Handler;
import android.os.Message;

import com.selvinia.gdnx.util.AppUtil;

class UnbindCardAlertHandler extends Handler {

	final UnbindBankCardAdapter adapter;

	UnbindCardAlertHandler(UnbindBankCardAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 100014:
			String s = (String) message.obj;
			AppUtil.showAlert(adapter.context, adapter.centerLayout, s);
			break;
		default:
			break;
		}
	}
}
