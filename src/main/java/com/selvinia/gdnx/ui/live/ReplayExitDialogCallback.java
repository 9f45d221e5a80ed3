package com.selvinia.gdnx.ui.live;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

//操作重播
class ReplayExitDialogCallback implements DialogTextCallback {

    final LiveVideoRePlayerActivity activity;

    ReplayExitDialogCallback(LiveVideoRePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String s) {

    }

    /**
     * Only confirming acts: the viewer leaves the live room (the exit dialog's answer). Typed text
     * and dismissal are ignored.
     */
    @Override
    public void onDialogConfirm() {
        activity.leaveRoom();
    }

    @Override
    public void onDismissDialog() {

    }
}
