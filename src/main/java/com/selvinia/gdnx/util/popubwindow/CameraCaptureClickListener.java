/*
 * Click handler that fires the swipe-left callback and then closes the popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.SwipeCallback;

class CameraCaptureClickListener implements View.OnClickListener {
    final SwipeCallback listener;
    final PopupHelper helper;

    CameraCaptureClickListener(PopupHelper helper, SwipeCallback swipeCallback) {
        this.helper = helper;
        this.listener = swipeCallback;
    }

    public void onClick(View v) {
        // With a null callback the click does nothing at all, and the popup stays open.
        if (this.listener != null) {
            this.listener.onSwipeLeft();
            this.helper.dismissPopup();
        }
    }
}
