/*
 * Dialog callback for the campaign detail screen: confirming calls handleExit on it, while text
 * input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class CompaignDetailDialogCallback implements DialogTextCallback {

    final CompaignDetail detail;

    CompaignDetailDialogCallback(CompaignDetail detail) {
        this.detail = detail;
    }


    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        detail.handleExit();
    }

    @Override
    public void onDismissDialog() {

    }
}
