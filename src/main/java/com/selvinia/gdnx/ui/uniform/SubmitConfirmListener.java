/*
 * Links the submit page's confirmation dialog to submission: confirming calls submitOrder, while
 * text input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.uniform;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * 订单提交
 *
 */
class SubmitConfirmListener implements DialogTextCallback {
    final SchoolUnifromShopCartSubmitActivity activity;

    SubmitConfirmListener(SchoolUnifromShopCartSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        activity.submitOrder();
    }

    @Override
    public void onDismissDialog() {

    }
}
