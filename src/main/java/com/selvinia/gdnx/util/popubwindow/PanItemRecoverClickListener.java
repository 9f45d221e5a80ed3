/*
 * Click handler that closes its popup and then, if an EditActionCallback was supplied, calls its
 * onSelectAll.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.EditActionCallback;

/**
 *  PanItemRecoverClickListener 弹窗，全选监听
 */
class PanItemRecoverClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final EditActionCallback listener;

    PanItemRecoverClickListener(PopupHelper popup, EditActionCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // onSelectAll runs only after the popup is closed; with a null listener the click just
        // closes the popup.
        popup.dismissPopup();
        if (listener != null) {
            listener.onSelectAll();
        }
    }
}
