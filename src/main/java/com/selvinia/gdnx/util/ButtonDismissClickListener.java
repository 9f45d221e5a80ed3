/*
 * Runs the builder's confirmListener with the clicked view, then dismisses the dialog, so the
 * callback runs before the dialog closes.
 */
package com.selvinia.gdnx.util;

import android.view.View;

class ButtonDismissClickListener implements View.OnClickListener {

    final CommonDialog.Builder builder;
    final CommonDialog dialog;

    ButtonDismissClickListener(CommonDialog.Builder builder,
            CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        // If confirmListener is null this throws and the dismiss below never runs.
        this.builder.confirmListener.onClick(v);
        this.dialog.dismiss();
    }
}
