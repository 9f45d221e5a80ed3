/*
 * Click listener that only asks the owning PopupHelper to dismiss its popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final PopupHelper owner;

    PopupCloseClickListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
    }
}
