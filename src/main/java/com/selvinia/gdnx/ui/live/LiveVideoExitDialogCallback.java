/*
 * Dialog callback for the live player: confirming calls releaseAndFinish on the activity, while
 * text input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.live;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class LiveVideoExitDialogCallback implements DialogTextCallback {
    final LiveVideoPlayerActivity activity;

    LiveVideoExitDialogCallback(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String s) {

    }

    @Override
    public void onDialogConfirm() {
        activity.releaseAndFinish();
    }

    @Override
    public void onDismissDialog() {

    }
}
