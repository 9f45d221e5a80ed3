/*
 * Click listener for a group selection OK control that keeps the popup helper and ignores the
 * click.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

class GroupSelectOkNoOpListener implements View.OnClickListener {
    final PopupHelper popup;

    GroupSelectOkNoOpListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {}
}
