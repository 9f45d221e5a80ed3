/*
 * When the loading popup closes for any reason, this re-enables the owning activity's login
 * buttons, skipping any that are null.
 */
package com.selvinia.gdnx.ui;

import android.widget.Button;
import android.widget.PopupWindow;

class ButtonReenabler implements PopupWindow.OnDismissListener {
    final ShowPopupTask owner;

    ButtonReenabler(ShowPopupTask showPopupTask) {
        this.owner = showPopupTask;
    }

    @Override
    public void onDismiss() {
        if (this.owner.activity.bt_login != null) {
            this.owner.activity.bt_login.setEnabled(true);
        }
        if (this.owner.activity.btnSaveAndLogin != null) {
            this.owner.activity.btnSaveAndLogin.setEnabled(true);
        }
    }
}
