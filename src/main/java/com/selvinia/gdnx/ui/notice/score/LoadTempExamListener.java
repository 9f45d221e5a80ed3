/*
 * Confirm-dialog callback that makes PublishScoreActivity load its temporary exam on confirm;
 * entered text and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.notice.score;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

final class LoadTempExamListener implements DialogTextCallback {
    final PublishScoreActivity    activity;

    LoadTempExamListener(PublishScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String text) {
    }

    @Override
    public void onDialogConfirm() {
        activity.loadTempExam();
    }

    @Override
    public void onDismissDialog() {
    }
}
