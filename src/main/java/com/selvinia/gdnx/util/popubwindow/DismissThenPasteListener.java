/*
 * Closes the popup, then calls onPaste on the edit action callback when one is set.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.EditActionCallback;

class DismissThenPasteListener implements View.OnClickListener {
    final PopupHelper popup;
    final EditActionCallback listener;

    DismissThenPasteListener(PopupHelper popup, EditActionCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the popup is already closed when the paste runs.
        popup.dismissPopup();
        if (listener != null) {
            listener.onPaste();
        }
    }
}
