/*
 * Forwards each PopupWindow dismiss event to the owning PopupHelper's dismissPopup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.widget.PopupWindow;

class RichDialogDismissListener implements PopupWindow.OnDismissListener {
    final PopupHelper owner;

    RichDialogDismissListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.dismissPopup();
    }
}
