/*
 * Runnable that hides the download progress layout and sets the open button to a fixed text. It
 * touches views, so it has to run on the UI thread.
 */
package com.selvinia.gdnx.ui.file;

import android.view.View;

/**
 * 隐藏进度条
 */
class FileDetailHideProgressTask implements Runnable {

    final FileDetailActivity fileDetailActivity;

    FileDetailHideProgressTask(FileDetailActivity fileDetailActivity) {
        this.fileDetailActivity = fileDetailActivity;
    }

    @Override
    public void run() {
        fileDetailActivity.progressLayout.setVisibility(View.GONE);
        fileDetailActivity.openButton.setText("\u6253\u5f00\u6587\u4ef6");
    }
}
