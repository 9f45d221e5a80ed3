/*
 * Click listener holding the popup helper it closes; each click calls dismissPopup and nothing
 * more.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

class LongClickMenuDismissListener implements View.OnClickListener {
    final PopupHelper helper;

    LongClickMenuDismissListener(PopupHelper helper) {
        this.helper = helper;
    }

    /**
     * Closes the popup. No callback is involved.
     */
    public void onClick(View v) {
        this.helper.dismissPopup();
    }
}
