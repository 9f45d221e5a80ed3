/*
 * Dialog callback that reacts only to confirmation: it closes the shared popup and opens
 * OpenBankActivity from the bill detail activity, while text and dismiss events are ignored.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.bankopen.OpenBankActivity;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class BillDetailOpenBankCallback implements DialogTextCallback {

    BillDetailOpenBankCallback(MsBillDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDialogText(String content) {
    }
    @Override
    public void onDialogConfirm() {
        // The popup closes first, before OpenBankActivity is started.
        PopupHelper.getInstance().dismissPopup();

        activity.startActivity(new Intent(activity, OpenBankActivity.class));
    }
    @Override
    public void onDismissDialog() {
    }

    final MsBillDetailActivity activity;
}
