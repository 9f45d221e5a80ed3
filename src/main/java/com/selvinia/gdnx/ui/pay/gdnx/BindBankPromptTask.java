/*
 * Runnable that shows a PopupHelper left-right dialog over the detail activity's layout_center.
 * The dialog is built from an empty string and two string resources, and BindBankCallback receives
 * its events.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class BindBankPromptTask implements Runnable {
    final GdnxBillDetailActivity activity;

    BindBankPromptTask(GdnxBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PopupHelper.getInstance().showLeftRightDialogOk(activity, activity.layout_center, new BindBankCallback(this), "", activity.getString(R.string.str_bind_bank_desc), activity.getString(R.string.str_bind_bank_soon));
    }
}
