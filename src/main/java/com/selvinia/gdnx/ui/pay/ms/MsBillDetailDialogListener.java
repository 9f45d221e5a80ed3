/*
 * Callback for the bill detail confirmation dialog. Confirming sets includeAmount and, when a card
 * result is known, converts it to a BankBean and opens the keyboard screen for the bill.
 * Dismissing clears includeAmount.
 */
package com.selvinia.gdnx.ui.pay.ms;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class MsBillDetailDialogListener implements DialogTextCallback {

    final MsBillDetailActivity activity;

    MsBillDetailDialogListener(MsBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String param) {

    }

    @Override
    public void onDialogConfirm() {
        // includeAmount is set before the card check, so it stays true even when cardResult is
        // null and only the no-account message is posted.
        activity.includeAmount = true;

        if (activity.cardResult != null) {
            BankBean bankBean = BankRequestParams.toBankBean(activity.cardResult);
            MsKeyboardActivity.startWithBill(activity, bankBean, activity.billBean);
            PopupHelper.getInstance().dismissPopup();
        } else {
            activity.baseHandler.obtainMessage(100014, activity.getResources()
                    .getString(R.string.msxjf_no_account)).sendToTarget();
        }

    }

    @Override
    public void onDismissDialog() {
        activity.includeAmount = false;
    }

}
