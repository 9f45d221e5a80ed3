/*
 * Click handler that fires the swipe-right callback and then closes the popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.SwipeCallback;

class GalleryPickClickListener implements View.OnClickListener {
    final SwipeCallback listener;
    final PopupHelper helper;

    GalleryPickClickListener(PopupHelper helper, SwipeCallback swipeCallback) {
        this.helper = helper;
        this.listener = swipeCallback;
    }

    public void onClick(View v) {
        // If the callback is null nothing happens, and the popup is not dismissed.
        if (this.listener != null) {
            this.listener.onSwipeRight();
            this.helper.dismissPopup();
        }
    }
}
