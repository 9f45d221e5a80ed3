/*
 * Dialog callbacks for BjnsBillDetailTeacherActivity: confirming calls the activity's payBill,
 * while text entry and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.ui.listener.DialogListener;

class BillDetailDialogListener implements DialogListener {
    final BjnsBillDetailTeacherActivity activity;
    

    BillDetailDialogListener(BjnsBillDetailTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String text) {
    }

    @Override
    public void onDialogConfirm() {
        // Payment starts only from this confirm callback; closing the dialog any other way pays
        // nothing.
        activity.payBill();
    }

	@Override
	public void onDismissDialog() {
	}
}
