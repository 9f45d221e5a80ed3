/*
 * Click listener that reloads the local download list through loadDownloads, the same method the
 * delete confirmation calls afterwards.
 */
package com.selvinia.gdnx.ui.file;

import android.view.View;

/**
 * 本地下载列表刷新监听
 */
class FileDownloadRefreshClickListener implements View.OnClickListener {

    final FileDownloadFragment fileDownloadFragment;

    FileDownloadRefreshClickListener(FileDownloadFragment fileDownloadFragment) {
        this.fileDownloadFragment = fileDownloadFragment;
    }

    @Override
    public void onClick(View v) {
        fileDownloadFragment.loadDownloads();
    }
}
