/*
 * Dialog callback that calls sendReceipt on the detail activity with the position captured at
 * construction when the user confirms; text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class ReceiptDetailCallback implements DialogTextCallback {
    final BannounceDetailActivityNew detailActivity;
    final int position;

    ReceiptDetailCallback(BannounceDetailActivityNew detailActivity, int position) {
        this.detailActivity = detailActivity;
        this.position = position;
    }

    @Override
    public void onDialogText(String content) {
    }

    @Override
    public void onDialogConfirm() {
        detailActivity.sendReceipt(position);
    }

    @Override
    public void onDismissDialog() {
    }
}
