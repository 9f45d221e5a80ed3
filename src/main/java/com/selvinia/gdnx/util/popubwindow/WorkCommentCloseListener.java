/*
 * Click handler that closes its popup and does nothing else; a null popup would throw on click.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

/**
 * WorkCommentCloseListener 弹窗关闭监听
 */
class WorkCommentCloseListener implements View.OnClickListener {
    final PopupHelper popup;

    WorkCommentCloseListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
    }
}
