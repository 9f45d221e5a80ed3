/*
 * Closes the popup, then calls onPlay on the player callback when one is set.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.PlayerCallback;

class DismissThenPlayListener implements View.OnClickListener {
    final PopupHelper popup;
    final PlayerCallback listener;

    DismissThenPlayListener(PopupHelper popup, PlayerCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs first, so the popup is gone before the callback acts.
        popup.dismissPopup();
        if (listener != null) {
            listener.onPlay();
        }
    }
}
