/*
 * Closes the popup, then calls onClose on the toggle callback when one is set.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.ToggleCallback;

class DismissThenCloseListener implements View.OnClickListener {
    final PopupHelper popup;
    final ToggleCallback listener;

    DismissThenCloseListener(PopupHelper popup, ToggleCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs first, so the popup is gone before the callback acts.
        popup.dismissPopup();
        if (listener != null) {
            listener.onClose();
        }
    }
}
