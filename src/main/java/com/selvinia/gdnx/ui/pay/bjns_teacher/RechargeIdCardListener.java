/*
 * Dialog callbacks for ReChargeTeacherActivity: confirming opens UpdateIDCardTeacherActivity
 * through its static start method, with the activity as context. The text and dismiss callbacks do
 * nothing.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.ui.listener.DialogListener;

class RechargeIdCardListener implements DialogListener {

    final ReChargeTeacherActivity activity;
    
    RechargeIdCardListener(ReChargeTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String text) {
    }

    @Override
    public void onDialogConfirm() {
    	UpdateIDCardTeacherActivity.start(activity);
    }

	@Override
	public void onDismissDialog() {
	}
}
