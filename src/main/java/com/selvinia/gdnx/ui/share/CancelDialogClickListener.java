/*
 * Closes the held AlertDialog when the view it is attached to is clicked, and takes no other
 * action on the ShareLoveDelete screen.
 */
package com.selvinia.gdnx.ui.share;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    CancelDialogClickListener(ShareLoveDelete shareLoveDelete, AlertDialog mDialog) {
        this.outer = shareLoveDelete;
        this.mDialog = mDialog;
    }

    final ShareLoveDelete outer;

    final AlertDialog mDialog;

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
    }
}
