/*
 * Dialog callback for the bind-bank dialog shown by BindBankDialogRunnable. Confirming opens
 * OpenBankActivity from that runnable's detail activity; text input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import android.app.Activity;
import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.bankopen.OpenBankActivity;

class OpenBankCallback implements DialogTextCallback {
	final BindBankDialogRunnable owner;

			OpenBankCallback(BindBankDialogRunnable paramBindBankDialogRunnable) {
				owner = paramBindBankDialogRunnable;
			}

			@Override
			public void onDialogText(String result) {

			}

			@Override
			public void onDialogConfirm() {
				Intent intent;
				// owner.owner is the HbBillDetailActivity held by the runnable; it is used here as
				// the Context that starts the new activity.
				intent = new Intent(owner.owner, OpenBankActivity.class);
				owner.owner.startActivity(intent);
			}

			@Override
			public void onDismissDialog() {

			}
		}
