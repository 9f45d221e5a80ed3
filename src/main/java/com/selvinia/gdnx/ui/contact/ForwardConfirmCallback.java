/*
 * Dialog callback for confirming a message forward from contact selection. On confirm it notifies
 * transfer listeners with the target session's id, name and type, then finishes the activity with
 * RESULT_OK. Text input and dismissal are ignored, so cancelling leaves the screen open.
 */
package com.selvinia.gdnx.ui.contact;

import android.app.Activity;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.observer.MessageNotifier;

class ForwardConfirmCallback implements DialogTextCallback {
    final ChatSelectContactActivity activity;
    final String sessionId;
    final String sessionName;
    final int sessionType;

    ForwardConfirmCallback(ChatSelectContactActivity activity, String sessionId, String sessionName, int sessionType) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.sessionName = sessionName;
        this.sessionType = sessionType;
    }

    @Override
    public void onDialogText(String text) {
    }

    @Override
    public void onDialogConfirm() {
        MessageNotifier.getInstance().notifyTransfer(sessionId, sessionName, sessionType);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onDismissDialog() {
    }
}
