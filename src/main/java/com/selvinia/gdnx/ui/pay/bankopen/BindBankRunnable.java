/*
 * Runnable that shows a two-button dialog over the pay account screen's layout_center, with the
 * str_bind_bank_desc text and a str_bind_bank_soon button. Confirming goes through
 * PayAccountBindCallback.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

/**
 * 弹出绑定银行卡提示
 */
class BindBankRunnable implements Runnable {

    final PayAccountActivity activity;

    BindBankRunnable(PayAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PopupHelper.getInstance().showLeftRightDialogOk(activity, activity.layout_center, new PayAccountBindCallback(this), "", activity.getString(R.string.str_bind_bank_desc), activity.getString(R.string.str_bind_bank_soon));
    }
}
