/*
 * Confirm-dialog callback for the directory list: confirming runs deletePan on the activity, while
 * entered text and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class PanDirListCallback implements DialogTextCallback {
    final PanDirListActivity dirListActivity;
    PanDirListCallback(PanDirListActivity panDirListActivity) {
        this.dirListActivity = panDirListActivity;
    }

    public void onDialogText(String str) {
    }

    public void onDialogConfirm() {
        this.dirListActivity.deletePan();
    }

    public void onDismissDialog() {
    }
}
