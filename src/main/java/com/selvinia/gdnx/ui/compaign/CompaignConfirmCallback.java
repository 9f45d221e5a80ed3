/*
 * Dialog callback that offers two ways to reach a file: confirming downloads url through the
 * detail screen's downloadFile, and cancelling opens it with AppUtil using the same url, extension
 * and title. Text input is ignored.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;

class CompaignConfirmCallback implements DialogCallback {
    final CompaignDetail detail;
    final String url;
    final String ext;
    final String title;

    CompaignConfirmCallback(CompaignDetail detail, String url, String ext, String title) {
        this.detail = detail;
        this.url = url;
        this.ext = ext;
        this.title = title;
    }

    @Override
    public void onConfirm() {
        detail.downloadFile(url,ext,title);
    }

    @Override
    public void onInput(String content) {

    }

    @Override
    public void onCancel() {
        AppUtil.openFileWithTitle(detail,url,ext,title);
    }
}
