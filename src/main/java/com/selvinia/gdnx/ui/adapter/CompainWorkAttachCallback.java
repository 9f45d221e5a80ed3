/*
 * Dialog callback for one work attachment. Confirming starts the adapter's download of it,
 * cancelling opens the attachment's file through AppUtil using its media, ext and title, and text
 * input is ignored.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.CompainWorkAttach;
import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;

class CompainWorkAttachCallback implements DialogCallback {
    final WorkListAdapter adapter;

    CompainWorkAttachCallback(WorkListAdapter adapter, CompainWorkAttach attach) {
        this.adapter = adapter;
        this.attach = attach;
    }

    final CompainWorkAttach attach;
    @Override
    public void onInput(String str) {

    }

    @Override
    public void onConfirm() {
        adapter.downloadAttach(attach);
    }

    @Override
    public void onCancel() {
        AppUtil.openFileWithTitle(adapter.activity, attach.getMedia(), attach.getExt(), attach.getTitle());
    }
}
