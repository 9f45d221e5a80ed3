/*
 * Answers the retry dialog of LiveVideoRePlayerActivity: confirming prepares the player again,
 * while dismissing releases the player before the activity finishes. Any typed text is ignored.
 */
package com.selvinia.gdnx.ui.live;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class ReplayRetryDialogCallback implements DialogTextCallback {
    final LiveVideoRePlayerActivity activity;

    ReplayRetryDialogCallback(LiveVideoRePlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDialogConfirm() {
        this.activity.preparePlayer();
    }

    @Override
    public void onDismissDialog() {
        this.activity.releasePlayer();
        this.activity.finish();
    }

    @Override
    public void onDialogText(String content) {
    }
}
