/*
 * Closes the popup, then calls onStopControl on the control callback when one is set.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.ControlCallback;

class DismissThenStopControlListener implements View.OnClickListener {
    final PopupHelper popup;
    final ControlCallback listener;

    DismissThenStopControlListener(PopupHelper popup, ControlCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs first, so the popup is gone before the stop reaches the callback.
        popup.dismissPopup();
        if (listener != null) {
            listener.onStopControl();
        }
    }
}
