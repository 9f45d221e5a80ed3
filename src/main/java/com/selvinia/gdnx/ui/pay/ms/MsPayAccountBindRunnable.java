/*
 * When run, shows a left/right dialog over the activity's layout_center. It passes an empty first
 * text and takes the description and action texts from string resources; MsPayAccountBindListener
 * receives the user's answer.
 */
package com.selvinia.gdnx.ui.pay.ms;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class MsPayAccountBindRunnable implements Runnable {

    final MsPayAccountActivity activity;

    MsPayAccountBindRunnable(MsPayAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PopupHelper.getInstance().showLeftRightDialogOk(activity, activity.layout_center,
                new MsPayAccountBindListener(this), "",
                activity.getString(R.string.str_bind_bank_desc),
                activity.getString(R.string.str_bind_bank_soon));
    }

}
