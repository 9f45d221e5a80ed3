/*
 * Click listener that runs the optional SimpleCallback's onAction before asking the owner to
 * dismiss the popup; the dismiss happens even without a callback.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.SimpleCallback;

class UntitledChoiceClickListener implements View.OnClickListener {
    final PopupHelper owner;
    final SimpleCallback callback;

    UntitledChoiceClickListener(PopupHelper owner, SimpleCallback callback) {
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
