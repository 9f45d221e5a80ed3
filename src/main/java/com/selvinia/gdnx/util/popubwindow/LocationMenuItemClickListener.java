/*
 * Item listener for a popup list. Picking position 0 calls onDialogConfirm on the optional
 * callback, and any row, including the first, then asks the owner to dismiss the popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class LocationMenuItemClickListener implements AdapterView.OnItemClickListener {
    final PopupHelper owner;
    final DialogTextCallback callback;

    LocationMenuItemClickListener(PopupHelper owner, DialogTextCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            if (callback != null) {
                callback.onDialogConfirm();
            }
        }
        owner.dismissPopup();
    }
}
