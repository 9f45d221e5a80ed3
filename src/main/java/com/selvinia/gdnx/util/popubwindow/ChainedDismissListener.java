/*
 * Dismiss listener that passes a PopupWindow dismiss event on to another, optional
 * OnDismissListener; with a null inner listener the event does nothing.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.widget.PopupWindow;

class ChainedDismissListener implements PopupWindow.OnDismissListener {
    final PopupHelper owner;
    final PopupWindow.OnDismissListener listener;

    ChainedDismissListener(PopupHelper owner, PopupWindow.OnDismissListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
