/*
 * Passes the detail activity's current file to its deleteLocalFile method when clicked. The file
 * is read at click time, so a bean replaced by a detail fetch is the one used.
 */
package com.selvinia.gdnx.ui.file;

import android.view.View;

/**
 * 文档详情页删除按钮监听
 */
class FileDetailDownloadClickListener implements View.OnClickListener {

    final FileDetailActivity fileDetailActivity;

    FileDetailDownloadClickListener(FileDetailActivity fileDetailActivity) {
        this.fileDetailActivity = fileDetailActivity;
    }

    @Override
    public void onClick(View v) {
        fileDetailActivity.deleteLocalFile(fileDetailActivity.file);
    }
}
