/*
 * Click handler that first closes its popup, then calls onScrollTop on the ScrollCallback if one
 * was given; with a null callback a click only closes the popup.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.ScrollCallback;

/**
 * BlogShareClickListener 弹窗关闭监听
 */
class BlogShareClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final ScrollCallback listener;

    BlogShareClickListener(PopupHelper popup, ScrollCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed before the scroll call runs, and popup must be non-null because it
        // is used unchecked.
        popup.dismissPopup();
        if (listener != null) {
            listener.onScrollTop();
        }
    }
}
