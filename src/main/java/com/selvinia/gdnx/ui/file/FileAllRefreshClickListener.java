/*
 * Click listener that starts a full reload of the document list through refreshFiles, the same
 * entry point the pull-to-refresh callback b uses.
 */
package com.selvinia.gdnx.ui.file;

import android.view.View;

/**
 * 文档列表点击刷新监听
 */
class FileAllRefreshClickListener implements View.OnClickListener {

    final FileAllFragment fileAllFragment;

    FileAllRefreshClickListener(FileAllFragment fileAllFragment) {
        this.fileAllFragment = fileAllFragment;
    }

    @Override
    public void onClick(View v) {
        fileAllFragment.refreshFiles();
    }
}
