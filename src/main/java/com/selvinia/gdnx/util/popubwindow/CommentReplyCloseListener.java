/*
 * Close-button listener holding the popup helper it closes; each click calls dismissPopup and
 * nothing more.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

/**
 * Only closes the popup. No callback runs.
 */
class CommentReplyCloseListener implements View.OnClickListener {
    final PopupHelper popup;

    CommentReplyCloseListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
    }
}
