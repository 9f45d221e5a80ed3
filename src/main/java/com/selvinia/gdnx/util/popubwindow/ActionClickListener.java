/*
 * Click handler that runs an optional callback and then closes the popup owned by the shared
 * PopupHelper.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.SimpleCallback;

class ActionClickListener implements View.OnClickListener {
    final SimpleCallback listener;
    final PopupHelper helper;

    ActionClickListener(PopupHelper helper, SimpleCallback simpleCallback) {
        this.helper = helper;
        this.listener = simpleCallback;
    }

    public void onClick(View v) {
        // A null callback is allowed; the popup is dismissed either way.
        if (this.listener != null) {
            this.listener.onAction();
        }
        this.helper.dismissPopup();
    }
}
