/*
 * Dialog callback tied to one work attachment. Confirm asks CompainWorkDetailActivity to download
 * it, cancel opens it through AppUtil with its media, extension and title, and text input is
 * ignored.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.bean.CompainWorkAttach;
import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;

class WorkAttachActionCallback implements DialogCallback {

    final CompainWorkDetailActivity activity;
    /**
     * The attachment is fixed at construction, so each dialog needs its own callback.
     */
    final CompainWorkAttach attach;

    WorkAttachActionCallback(CompainWorkDetailActivity activity, CompainWorkAttach attach) {
        this.activity = activity;
        this.attach = attach;
    }

    @Override
    public void onInput(String content) {
    }

    @Override
    public void onConfirm() {
        this.activity.downloadAttachment(this.attach);
    }

    @Override
    public void onCancel() {
        AppUtil.openFileWithTitle(this.activity, this.attach.getMedia(), this.attach.getExt(), this.attach.getTitle());
    }
}
