package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

/**
 * Only closes the popup. No callback runs.
 */
class DismissPopupOnConfirmListener implements View.OnClickListener {
    final PopupHelper popup;

    DismissPopupOnConfirmListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
    }
}
