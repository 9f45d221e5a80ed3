/*
 * Click listener that calls confirmPayment on the BillDetailActivity it holds, whichever view was
 * clicked.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.View;

class BillDetailBackClickListener implements View.OnClickListener {

	final BillDetailActivity activity;

	BillDetailBackClickListener(BillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.confirmPayment();
	}
}
