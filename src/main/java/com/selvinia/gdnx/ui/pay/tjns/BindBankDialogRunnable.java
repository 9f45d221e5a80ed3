/*
 * Shows a two-button dialog anchored on layout_center with an empty title and the bind-bank
 * description and button text. Confirming goes through OpenBankCallback, which opens
 * OpenBankActivity.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class BindBankDialogRunnable implements Runnable {

    final TjBillDetailActivity activity;

    BindBankDialogRunnable(TjBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        PopupHelper.getInstance().showLeftRightDialogOk(activity, activity.layout_center, new OpenBankCallback(this), "", activity.getString(R.string.str_bind_bank_desc), activity.getString(R.string.str_bind_bank_soon));
    }
}
