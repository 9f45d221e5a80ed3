/*
 * Confirm handler that first asks the owner to dismiss the popup and then reports the confirm
 * through onDialogConfirm on the optional DialogTextCallback.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class SimpleOkConfirmClickListener implements View.OnClickListener {
    final PopupHelper owner;
    final DialogTextCallback callback;

    SimpleOkConfirmClickListener(PopupHelper owner, DialogTextCallback callback) {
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
