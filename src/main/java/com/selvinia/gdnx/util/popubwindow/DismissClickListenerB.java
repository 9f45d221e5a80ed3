package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

/**
 * Closes the popup on click. No callback is involved.
 */
class DismissClickListenerB implements View.OnClickListener {
    final PopupHelper owner;

    DismissClickListenerB(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
    }
}
