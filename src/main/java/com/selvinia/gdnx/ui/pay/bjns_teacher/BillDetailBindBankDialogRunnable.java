/*
 * Runnable that, when run, shows a two-button dialog over the bill detail activity's
 * layout_center, with an empty first text plus the bind-bank description and bind-soon strings.
 * Confirming is handled by OpenBankListener, which gets this runnable as its parent.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class BillDetailBindBankDialogRunnable implements Runnable {
    final BjnsBillDetailTeacherActivity activity;

    BillDetailBindBankDialogRunnable(BjnsBillDetailTeacherActivity activity) {
        this.activity = activity;
    }

            @Override
            public void run() {
                PopupHelper.getInstance().showLeftRightDialogOk(activity, activity.layout_center, new OpenBankListener(this),
                        "", activity.getString(R.string.str_bind_bank_desc), activity.getString(R.string.str_bind_bank_soon));
            }
        }
