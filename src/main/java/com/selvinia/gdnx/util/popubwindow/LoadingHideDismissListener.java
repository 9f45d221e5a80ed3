/*
 * Dismiss handler that closes the given LoadingDialog whenever the dialog it watches is dismissed.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.content.DialogInterface;

class LoadingHideDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialog dialog;

    LoadingHideDismissListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public void onDismiss(DialogInterface dialog) {
        this.dialog.dismiss();
    }
}
