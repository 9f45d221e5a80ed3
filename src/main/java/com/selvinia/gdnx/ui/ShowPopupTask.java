/*
 * Runnable that shows the shared waiting popup anchored on the activity's content area, then
 * attaches a listener that re-enables the login buttons on dismissal.
 */
package com.selvinia.gdnx.ui;

import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class ShowPopupTask implements Runnable {
    final BaseActivity activity;

    ShowPopupTask(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void run() {
        PopupHelper.getInstance().showWaitingProgressWithDismiss(this.activity, this.activity.layout_center, null);
        PopupHelper.getInstance().popupWindow.setOnDismissListener(new ButtonReenabler(this));
    }
}
