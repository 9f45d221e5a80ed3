/*
 * Click handler that runs an optional callback and then closes the helper's popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.SimpleCallback;

class ConfirmClickListener implements View.OnClickListener {
    final SimpleCallback listener;
    final PopupHelper helper;

    ConfirmClickListener(PopupHelper helper, SimpleCallback simpleCallback) {
        this.helper = helper;
        this.listener = simpleCallback;
    }

    public void onClick(View v) {
        // A null callback is skipped, but the popup is dismissed on every click.
        if (this.listener != null) {
            this.listener.onAction();
        }
        this.helper.dismissPopup();
    }
}
