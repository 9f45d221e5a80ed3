/*
 * Click listener that runs the optional SimpleCallback first and dismisses the popup afterwards.
 * The action therefore runs before the close, and the dismissal happens even with no callback.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.SimpleCallback;

class DismissWithCallbackClickListener implements View.OnClickListener {
    final PopupHelper owner;
    final SimpleCallback callback;

    DismissWithCallbackClickListener(PopupHelper owner, SimpleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onAction();
        }
        owner.dismissPopup();
    }
}
