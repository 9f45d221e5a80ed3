/*
 * Runnable that dismisses the shared helper popup; the stored activity is not used.
 */
package com.selvinia.gdnx.ui;

import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class HidePopupTask implements Runnable {
    final BaseActivity activity;

    HidePopupTask(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void run() {
        PopupHelper.getInstance().dismissPopup();
    }
}
