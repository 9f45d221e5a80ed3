/*
 * Click handler that closes its popup and does nothing else; a null popup would throw on click.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

/**
 * ExitGroupCancelListener 弹窗关闭监听
 */
class ExitGroupCancelListener implements View.OnClickListener {
    final PopupHelper popup;

    ExitGroupCancelListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
    }
}
