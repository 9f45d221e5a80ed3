/*
 * Closes the document detail screen when its back view is clicked, by calling finish() on the
 * activity.
 */
package com.selvinia.gdnx.ui.file;

import android.view.View;

/**
 * 详情后退监听事件
 */
class FileDetailBackClickListener implements View.OnClickListener {

    final FileDetailActivity fileDetailActivity;

    FileDetailBackClickListener(FileDetailActivity fileDetailActivity) {
        this.fileDetailActivity = fileDetailActivity;
    }

    @Override
    public void onClick(View v) {
        fileDetailActivity.finish();
    }
}
