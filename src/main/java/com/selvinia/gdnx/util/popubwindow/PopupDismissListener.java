/*
 * Popup dismiss handler that forwards each close to the helper's dismissNotifReceipt.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupHelper helper;

    PopupDismissListener(PopupHelper helper) {
        this.helper = helper;
    }

    public void onDismiss() {
        this.helper.dismissNotifReceipt();
    }
}
