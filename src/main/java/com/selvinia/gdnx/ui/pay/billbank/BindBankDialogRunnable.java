/*
 * A Runnable that, when run, shows a two-button dialog over layout_center asking the user to bind
 * a bank card. The title is empty and the text comes from string resources. Confirming goes
 * through OpenBankCallback.
 */
package com.selvinia.gdnx.ui.pay.billbank;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class BindBankDialogRunnable implements Runnable {
	final HbBillDetailActivity owner;

		BindBankDialogRunnable(HbBillDetailActivity paramHbBillDetailActivity) {
			owner = paramHbBillDetailActivity;
		}

		@Override
		public void run() {
			PopupHelper.getInstance().showLeftRightDialogOk(owner,
					owner.layout_center, new OpenBankCallback(this), "",
					owner.getString(R.string.str_bind_bank_desc), owner.getString(R.string.str_bind_bank_soon));
		}
	}
