/*
 * Dialog key listener for the work detail screen. Releasing Back shows the exit dialog and returns
 * false, so the default handling still runs. Every other key event, including the Back press-down,
 * returns true and is consumed.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.selvinia.gdnx.util.AppLog;

class WorkDetailBackKeyListener implements DialogInterface.OnKeyListener {

    final CompainWorkDetailActivity activity;

    WorkDetailBackKeyListener(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            AppLog.logWarn("===1111");
            activity.showExitDialog();
            return false;
        } else {
            return true;
        }
    }

}
