/*
 * Click handler that opens the login flow with the dialog's context and then closes the tips
 * dialog.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.util.AppUtil;

class TipsLoginClickListener implements View.OnClickListener {
    final LoadingDialog dialog;

    TipsLoginClickListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        AppUtil.openLogin(this.dialog.context);
        this.dialog.dismissTipsDialog();
    }
}
