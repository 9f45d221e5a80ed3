/*
 * Dialog callback bound to one attachment position; confirming the dialog deletes that attachment
 * through the activity, while the text and dismiss events do nothing.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class RefreshDialogCallback implements DialogTextCallback {
    final BannounceDetailActivityNew activity;
    final int position;

    RefreshDialogCallback(BannounceDetailActivityNew bannounceDetailActivityNew, int position) {
        activity = bannounceDetailActivityNew;
        this.position = position;
    }

    public void onDialogText(String str) {
    }

    public void onDialogConfirm() {
        activity.deleteAttachment(position);
    }

    public void onDismissDialog() {
    }
}
