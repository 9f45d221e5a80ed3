/*
 * Click handler that closes the shared popup and then calls onScrollBottom on the ScrollCallback
 * it was built with.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.ScrollCallback;

/**
 * BlogDeleteClickListener 弹窗关闭，选择监听
 */
class BlogDeleteClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final ScrollCallback listener;

    BlogDeleteClickListener(PopupHelper popup, ScrollCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the callback runs after the popup is gone; a null callback leaves
        // only the close.
        popup.dismissPopup();
        if (listener != null) {
            listener.onScrollBottom();
        }
    }
}
