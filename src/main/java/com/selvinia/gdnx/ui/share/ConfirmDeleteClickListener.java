/*
 * On click, dismisses the held dialog first and then calls deleteRemote on ShareLoveDelete, so the
 * dialog is already gone when the delete starts.
 */
package com.selvinia.gdnx.ui.share;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    ConfirmDeleteClickListener(ShareLoveDelete shareLoveDelete, AlertDialog mDialog) {
        this.outer = shareLoveDelete;
        this.mDialog = mDialog;
    }

    final ShareLoveDelete outer;

    final AlertDialog mDialog;

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
        outer.deleteRemote();
    }
}
