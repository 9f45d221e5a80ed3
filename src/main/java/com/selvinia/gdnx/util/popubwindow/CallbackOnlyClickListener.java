/*
 * Forwards a view click to the optional TapCallback and leaves the popup alone; the PopupHelper
 * owner is stored but onClick never reads it.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.TapCallback;

class CallbackOnlyClickListener implements View.OnClickListener {
    final PopupHelper owner;
    final TapCallback callback;

    CallbackOnlyClickListener(PopupHelper owner, TapCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onTap();
        }
    }
}
