/*
 * Dialog callback owned by a BindBankDialogTask. It reaches the detail activity through that task,
 * and confirming starts OpenBankActivity, while text input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.pay.xa;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.bankopen.OpenBankActivity;

/**
 * 绑定银行卡弹窗回调，确认后进入开户页面
 */
class OpenBankCallback implements DialogTextCallback {
    final BindBankDialogTask parentTask;

    OpenBankCallback(BindBankDialogTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        parentTask.activity.startActivity(new Intent(parentTask.activity,OpenBankActivity.class));
    }

    @Override
    public void onDismissDialog() {

    }
}
