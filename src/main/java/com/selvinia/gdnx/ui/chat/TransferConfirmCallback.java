/*
 * On confirm, passes the selected name, id and type from the transfer activity to the message
 * notifier, then finishes that activity. Text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.observer.MessageNotifier;

class TransferConfirmCallback implements DialogTextCallback {
    final TransferChatClickListener parent;

    TransferConfirmCallback(TransferChatClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogText(String content) {
    }

    @Override
    public void onDialogConfirm() {
        MessageNotifier.getInstance().notifyTransfer(parent.activity.selectedGroupName, parent.activity.selectedGroupId, parent.activity.selectedIndex);
        // The notify call reads the selections before this call finishes the activity.
        parent.activity.finish();
    }

    @Override
    public void onDismissDialog() {
    }
}
