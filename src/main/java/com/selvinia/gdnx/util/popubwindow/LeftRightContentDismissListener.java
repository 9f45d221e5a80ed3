/*
 * Routes each PopupWindow dismiss event to the owning PopupHelper's dismissPopup, however the
 * window was closed.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.widget.PopupWindow;

class LeftRightContentDismissListener implements PopupWindow.OnDismissListener {
    final PopupHelper owner;

    LeftRightContentDismissListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.dismissPopup();
    }
}
