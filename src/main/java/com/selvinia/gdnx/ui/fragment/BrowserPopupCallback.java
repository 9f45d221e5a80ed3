/*
 * Connects a dialog's callbacks to an IndexFragment for one fixed url. Confirming opens
 * CCBrowserActivity with that url as the url extra, dismissing closes the popup held by the
 * PopupHelper singleton, and typed text is ignored.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class BrowserPopupCallback implements DialogTextCallback {
    final IndexFragment fragment;

    final String url;

    BrowserPopupCallback(IndexFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onDialogText(String text) {
    }

    @Override
    public void onDialogConfirm() {
        fragment.startActivity(new Intent(fragment.getContext(), CCBrowserActivity.class)
                .putExtra("url", url));
    }

    @Override
    public void onDismissDialog() {
        PopupHelper.getInstance().dismissPopup();
    }
}
