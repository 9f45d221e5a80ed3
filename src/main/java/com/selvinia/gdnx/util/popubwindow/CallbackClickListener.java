/*
 * Click handler that runs a required callback and then closes the popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.SimpleCallback;

class CallbackClickListener implements View.OnClickListener {
    final SimpleCallback listener;
    final PopupHelper helper;

    CallbackClickListener(PopupHelper helper, SimpleCallback simpleCallback) {
        this.helper = helper;
        this.listener = simpleCallback;
    }

    public void onClick(View v) {
        // There is no null check, so the callback must be set, or the click throws before the
        // popup is dismissed.
        this.listener.onAction();
        this.helper.dismissPopup();
    }
}
