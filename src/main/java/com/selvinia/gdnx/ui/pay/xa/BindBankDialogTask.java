/*
 * Runnable that shows a two-button dialog anchored on the detail activity's layout_center, using
 * an empty string and the bind-bank description and action strings. Its OpenBankCallback opens
 * OpenBankActivity on confirm.
 */
package com.selvinia.gdnx.ui.pay.xa;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class BindBankDialogTask implements Runnable {
    final XaBillDetailActivity activity;

    BindBankDialogTask(XaBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PopupHelper.getInstance().showLeftRightDialogOk(activity, activity.layout_center, new OpenBankCallback(this), "", activity.getString(R.string.str_bind_bank_desc), activity.getString(R.string.str_bind_bank_soon));
    }
}
