/*
 * Dialog callback that asks CompaignDetail to delete the media at the position captured at
 * construction when the user confirms; text and dismiss events are ignored.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class DetailDialogCallback implements DialogTextCallback {

    final CompaignDetail detail;
    final int position;

    DetailDialogCallback(CompaignDetail detail, int position) {
        this.detail = detail;
        this.position = position;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        detail.deleteMedia(position);
    }

    @Override
    public void onDismissDialog() {

    }

}
