package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final PopupHelper helper;

    DismissClickListener2(PopupHelper helper) {
        this.helper = helper;
    }

    /**
     * Closes the popup. No callback is involved.
     */
    public void onClick(View v) {
        this.helper.dismissPopup();
    }
}
