/*
 * Click listener whose only job is to ask the owning PopupHelper to dismiss its popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PopupHelper owner;

    DismissClickListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
    }
}
