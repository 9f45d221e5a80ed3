/*
 * Dialog callback for a MessageClickListener: confirming resends the message at the listener's
 * position through its adapter, while text input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class ActionCallbackListener implements DialogTextCallback {
    final MessageClickListener host;

    ActionCallbackListener(MessageClickListener messageClickListener) {
        this.host = messageClickListener;
    }

    @Override
    public void onDialogText(String content) {

    }

    @Override
    public void onDialogConfirm() {
        host.adapter.resendMessage(host.position);
    }

    @Override
    public void onDismissDialog() {

    }
}
