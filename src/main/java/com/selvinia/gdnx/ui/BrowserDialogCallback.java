/*
 * Dialog callback tied to one activity and URL. Confirming starts CCBrowserActivity with the URL
 * in the "url" extra, dismissing closes the shared popup through PopupHelper, and text passed to
 * onDialogText is ignored.
 */
package com.selvinia.gdnx.ui;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class BrowserDialogCallback implements DialogTextCallback {
    final ApplicationAllActivity activity;
    final String url;
    BrowserDialogCallback(ApplicationAllActivity theActivity, String url) {
        this.activity = theActivity;
        this.url = url;
    }
    @Override
    public void onDialogText(String text) {

    }
    @Override
    public void onDialogConfirm() {
        activity.startActivity(new Intent(activity, CCBrowserActivity.class).putExtra("url", url));
    }

    @Override
    public void onDismissDialog() {
        PopupHelper.getInstance().dismissPopup();
    }
}
