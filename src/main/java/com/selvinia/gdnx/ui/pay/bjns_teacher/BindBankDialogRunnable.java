/*
 * When run, shows a two-button popup over the activity's layout_center with the bind-bank
 * description and button text, wired to BindCardDialogListener.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class BindBankDialogRunnable implements Runnable {
    final PayAccountTeacherActivity activity;

    BindBankDialogRunnable(PayAccountTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PopupHelper.getInstance().showLeftRightDialogOk(this.activity, this.activity.layout_center, new BindCardDialogListener(this), "", this.activity.getString(R.string.str_bind_bank_desc), this.activity.getString(R.string.str_bind_bank_soon));
    }
}
