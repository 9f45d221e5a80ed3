/*
 * Dialog callback for the homework commit screen; only confirming does anything, while text entry
 * and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class HomeWorkCommitCallback implements DialogTextCallback {

    final HomeWorkCommit activity;

    HomeWorkCommitCallback(HomeWorkCommit activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String path) {
    }

    @Override
    public void onDialogConfirm() {
        Intent intent = new Intent(activity, HomeWorkRecord.class);
        // Request code 222 identifies the HomeWorkRecord result when it comes back to the
        // activity.
        activity.startActivityForResult(intent, 222);
    }

    @Override
    public void onDismissDialog() {
    }
}
