/*
 * Click listener for a group selection cancel control that keeps the popup helper and ignores the
 * click.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

class GroupSelectCancelNoOpListener implements View.OnClickListener {
    final PopupHelper popup;

    GroupSelectCancelNoOpListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {}
}
