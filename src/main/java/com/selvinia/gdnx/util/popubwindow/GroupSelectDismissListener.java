/*
 * Click listener holding the popup helper it closes; each click calls dismissPopup and nothing
 * more.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

/**
 * Only closes the popup. No callback runs.
 */
class GroupSelectDismissListener implements View.OnClickListener {
    final PopupHelper popup;

    GroupSelectDismissListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
    }
}
