/*
 * Confirmation callback for deleting one entry from the local download list. Only confirm acts: it
 * removes the FileDownloadBean through DatabaseUtil and then reloads the list. Text input and
 * dismissal do nothing.
 */
package com.selvinia.gdnx.ui.file;

import com.selvinia.gdnx.bean.sql.FileDownloadBean;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.DatabaseUtil;

/**
 * 本地下载删除确认回调
 */
class FileDownloadDeleteCallback implements DialogTextCallback {

    final FileDownloadBean fileDownloadBean;

    final FileDownloadFragment fileDownloadFragment;

    FileDownloadDeleteCallback(FileDownloadFragment fileDownloadFragment, FileDownloadBean fileDownloadBean) {
        this.fileDownloadFragment = fileDownloadFragment;
        this.fileDownloadBean = fileDownloadBean;
    }

    @Override
    public void onDialogText(String text) {
    }

    @Override
    public void onDialogConfirm() {
        // The delete runs before loadDownloads so that the reload no longer finds the entry.
        DatabaseUtil.deleteFileDownload(fileDownloadBean);
        fileDownloadFragment.loadDownloads();
    }

    @Override
    public void onDismissDialog() {
    }
}
