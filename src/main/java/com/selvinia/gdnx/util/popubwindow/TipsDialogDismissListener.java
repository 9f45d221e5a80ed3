/*
 * Dismiss handler that makes the LoadingDialog tear down its tips dialog whenever the watched
 * dialog is dismissed.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.content.DialogInterface;

class TipsDialogDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialog dialog;

    TipsDialogDismissListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public void onDismiss(DialogInterface arg0) {
        this.dialog.dismissTipsDialog();
    }
}
