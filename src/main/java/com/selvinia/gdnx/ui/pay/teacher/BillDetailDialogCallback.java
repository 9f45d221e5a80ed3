/*
 * Passes a dialog confirmation to the owning BillDetailTeacherActivity's requestPayment. Text
 * input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * 文件名：com.selvinia.gdnx.ui.pay.teacher
 * 文件功能描述：待处理的账单的回调
 */

class BillDetailDialogCallback implements DialogTextCallback {

    final BillDetailTeacherActivity owner;

    BillDetailDialogCallback(BillDetailTeacherActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        // No popup is dismissed here before the request starts.
        owner.requestPayment();
    }

    @Override
    public void onDismissDialog() {

    }
}
