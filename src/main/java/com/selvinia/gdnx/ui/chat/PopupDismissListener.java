/*
 * Tap callback for the transfer dialog that closes the current popup through the shared
 * PopupHelper instance.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.ui.action.TapCallback;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class PopupDismissListener implements TapCallback {
    final TransferChatClickListener parent;

    PopupDismissListener(TransferChatClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTap() {
        PopupHelper.getInstance().dismissPopup();
    }
}
