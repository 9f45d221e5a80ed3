/*
 * Dialog callback for the bill detail screen. Only confirming does anything: it starts the BOC
 * payment through startBocPay(); text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class BillDetailCallback implements DialogTextCallback {
	final HbBillDetailActivity owner;

		BillDetailCallback(HbBillDetailActivity owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onDialogText(String result) {
		}

		@Override
		public void onDialogConfirm() {
			owner.startBocPay();
		}

		@Override
		public void onDismissDialog() {

		}
	}
