/*
 * Confirm handler that first asks the owner to dismiss the popup and then calls onDialogConfirm on
 * the optional DialogTextCallback.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class LeftRightContentConfirmClickListener implements View.OnClickListener {
    final PopupHelper owner;
    final DialogTextCallback callback;

    LeftRightContentConfirmClickListener(PopupHelper owner, DialogTextCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        owner.dismissPopup();
        if (callback != null) {
            callback.onDialogConfirm();
        }
    }
}
