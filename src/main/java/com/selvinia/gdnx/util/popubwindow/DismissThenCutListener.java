/*
 * Closes the popup, then calls onCut on the edit action callback when one is set.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.EditActionCallback;

class DismissThenCutListener implements View.OnClickListener {
    final PopupHelper popup;
    final EditActionCallback listener;

    DismissThenCutListener(PopupHelper popup, EditActionCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the popup is closed before the cut runs.
        popup.dismissPopup();
        if (listener != null) {
            listener.onCut();
        }
    }
}
