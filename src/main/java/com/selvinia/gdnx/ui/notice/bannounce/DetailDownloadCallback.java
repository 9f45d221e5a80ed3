/*
 * Carries one attachment's name, URL and local path into a dialog's answer. Confirming downloads
 * the attachment through the detail activity. Cancelling opens it directly with the same three
 * values.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;

class DetailDownloadCallback implements DialogCallback {
    final BannounceDetailActivityNew detailActivity;
    final String fileName;
    final String fileUrl;
    final String filePath;

    DetailDownloadCallback(BannounceDetailActivityNew detailActivity,
                           String fileName, String fileUrl, String filePath) {
        this.detailActivity = detailActivity;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
    }

    @Override
    public void onConfirm() {
        detailActivity.downloadFileWithTitle(fileName, fileUrl, filePath);
    }

    /**
     * Text input is ignored; only the confirm and cancel answers act.
     */
    @Override
    public void onInput(String input) {
    }

    @Override
    public void onCancel() {
        AppUtil.openFileWithTitle(detailActivity, fileName, fileUrl, filePath);
    }
}
