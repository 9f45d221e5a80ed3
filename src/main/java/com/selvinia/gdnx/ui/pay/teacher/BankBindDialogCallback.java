/*
 * Handles the open-account prompt on the bill detail screen. Confirming closes the current popup
 * and starts OpenBankTeacherActivity with the extra "from" set to "BANK_OPEN_HU". Text input and
 * dismissal do nothing.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.bjns_teacher.OpenBankTeacherActivity;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：开户提示框的回调
 */

class BankBindDialogCallback implements DialogTextCallback {

    final BillDetailTeacherActivity owner;

    BankBindDialogCallback(BillDetailTeacherActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        // The popup is closed through the PopupHelper singleton before the next screen is started.
        PopupHelper.getInstance().dismissPopup();
        owner.startActivity(new Intent(owner,OpenBankTeacherActivity.class).putExtra("from","BANK_OPEN_HU"));
    }

    @Override
    public void onDismissDialog() {

    }
}
