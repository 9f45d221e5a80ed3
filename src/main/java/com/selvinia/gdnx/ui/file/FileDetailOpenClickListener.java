/*
 * Forwards a click on the open button to openOrDownload, using the activity's file as it stands at
 * click time.
 */
package com.selvinia.gdnx.ui.file;

import android.view.View;

/**
 * 文档详情页打开下载按钮监听器
 */
class FileDetailOpenClickListener implements View.OnClickListener {

    final FileDetailActivity fileDetailActivity;

    FileDetailOpenClickListener(FileDetailActivity fileDetailActivity) {
        this.fileDetailActivity = fileDetailActivity;
    }

    @Override
    public void onClick(View v) {
        fileDetailActivity.openOrDownload(fileDetailActivity.file);
    }
}
