/*
 * On dialog confirm, opens OpenBankTeacherActivity with the extra "from" set to "BANK_OPEN_HU",
 * then dismisses the shared PopupHelper popup; the text and dismiss callbacks do nothing.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;

import com.selvinia.gdnx.ui.listener.DialogListener;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class BillDetailOpenBankAfterListener implements DialogListener {

    final BjnsBillDetailTeacherActivity activity;
    

    BillDetailOpenBankAfterListener(BjnsBillDetailTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String text) {
    }

    @Override
    public void onDialogConfirm() {
    	activity.startActivity(new Intent(activity, OpenBankTeacherActivity.class).putExtra("from", "BANK_OPEN_HU"));
    	// Unlike BillDetailOpenBankListener, this class dismisses the popup after starting the
    	// activity rather than before.
    	PopupHelper.getInstance().dismissPopup();
    }

	@Override
	public void onDismissDialog() {
	}
}
