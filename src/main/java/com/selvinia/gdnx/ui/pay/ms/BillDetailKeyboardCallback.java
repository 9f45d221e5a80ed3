/*
 * Decides what a bill detail dialog's confirm does. If the parsed pendingFlag falls below the bill
 * amount, it calls confirmCardPay. Otherwise it builds a BankBean from cardResult and starts
 * MsKeyboardActivity with it and the bill, or posts a no-account message when cardResult is null.
 */
package com.selvinia.gdnx.ui.pay.ms;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

class BillDetailKeyboardCallback implements DialogTextCallback {

    BillDetailKeyboardCallback(MsBillDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDialogText(String content) {

    }

    @Override
    public void onDialogConfirm() {
        BankBean bankBean;

        try {
            if(activity.billBean != null && !StringUtil.isEmpty(activity.pendingFlag)) {
                // pendingFlag is scaled by 100 before the comparison: "12.5" gives 1250, so a bill
                // amount of 2000 takes confirmCardPay and returns.
                if( Double.parseDouble(activity.pendingFlag)*100 < activity.billBean.getAmount()) {
                    activity.confirmCardPay();
                    return;
                }
            }
            if (activity.cardResult != null) {
                bankBean = BankRequestParams.toBankBean(activity.cardResult);
                MsKeyboardActivity.startWithBill(activity, bankBean, activity.billBean);
                PopupHelper.getInstance().dismissPopup();
            } else {
                activity.baseHandler.obtainMessage(100014, activity.getResources().getString(R.string.msxjf_no_account)).sendToTarget();
            }
        } catch (Exception e) {
            // Any exception, such as a non-numeric pendingFlag, ends confirm with only a stack
            // trace.
            e.printStackTrace();
        }

    }

    @Override
    public void onDismissDialog() {
    }

    final MsBillDetailActivity activity;
}
