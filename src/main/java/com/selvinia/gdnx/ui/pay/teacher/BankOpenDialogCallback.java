/*
 * Handles the bind-card prompt shown by BindBankDialogTask. Confirming starts
 * OpenBankTeacherActivity from the detail activity that the task holds, with the extra "from" set
 * to "BANK_OPEN_HU".
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.bjns_teacher.OpenBankTeacherActivity;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：绑卡提示框的回调
 */

class BankOpenDialogCallback implements DialogTextCallback {

    final BindBankDialogTask owner;

    BankOpenDialogCallback(BindBankDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        // Unlike BankBindDialogCallback, this path does not dismiss the popup through PopupHelper.
        owner.owner.startActivity(new Intent(owner.owner,OpenBankTeacherActivity.class).putExtra("from","BANK_OPEN_HU"));
    }

    @Override
    public void onDismissDialog() {

    }
}
