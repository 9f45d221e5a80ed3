/*
 * Confirm-dialog callback that makes PublishScoreActivity submit its scores on confirm; entered
 * text and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.notice.score;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

final class SubmitScoresListener implements DialogTextCallback {
    final PublishScoreActivity    activity;

    SubmitScoresListener(PublishScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String text) {
    }

    @Override
    public void onDialogConfirm() {
        activity.submitScores();
    }

    @Override
    public void onDismissDialog() {
    }
}
