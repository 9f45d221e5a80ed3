/*
 * Dialog callback whose confirm action asks ClassPhotoListActivity to delete the album on the
 * server; text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.photo;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class DeleteAlbumDialogCallback implements DialogTextCallback {
    final ClassPhotoListActivity activity;

    DeleteAlbumDialogCallback(ClassPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        activity.removeAlbumRemote();
    }

    @Override
    public void onDismissDialog() {

    }
}
