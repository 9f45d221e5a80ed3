/*
 * Click listener that ends the detail activity with finish(), doing the same as the back listener.
 */
package com.selvinia.gdnx.ui.file;

import android.view.View;

/**
 * 详情关闭监听
 */
class FileDetailCloseClickListener implements View.OnClickListener {

    final FileDetailActivity fileDetailActivity;

    FileDetailCloseClickListener(FileDetailActivity fileDetailActivity) {
        this.fileDetailActivity = fileDetailActivity;
    }

    @Override
    public void onClick(View v) {
        fileDetailActivity.finish();
    }
}
