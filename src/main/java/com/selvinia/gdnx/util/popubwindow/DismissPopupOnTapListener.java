package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

/**
 * Only closes the popup. No callback runs.
 */
class DismissPopupOnTapListener implements View.OnClickListener {
    final PopupHelper popup;

    DismissPopupOnTapListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
    }
}
