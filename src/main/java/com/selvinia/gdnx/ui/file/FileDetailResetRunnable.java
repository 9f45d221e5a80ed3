/*
 * Hides the progress layout and restores the open button's fixed text, with the same body as
 * FileDetailHideProgressTask; as view code, it must run on the UI thread.
 */
package com.selvinia.gdnx.ui.file;

import android.view.View;

/**
 * 文档详情页面重置进度条
 */
class FileDetailResetRunnable implements Runnable {

    final FileDetailActivity fileDetailActivity;

    FileDetailResetRunnable(FileDetailActivity fileDetailActivity) {
        this.fileDetailActivity = fileDetailActivity;
    }

    @Override
    public void run() {
        fileDetailActivity.progressLayout.setVisibility(View.GONE);
        fileDetailActivity.openButton.setText("\u6253\u5f00\u6587\u4ef6");
    }
}
