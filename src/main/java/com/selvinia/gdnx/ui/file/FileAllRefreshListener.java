/*
 * Bridges the pull-to-refresh list's two gesture callbacks to the fragment: b reloads from the
 * start through refreshFiles, and a fetches the next page through loadMoreFiles.
 */
package com.selvinia.gdnx.ui.file;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 文档列表刷新监听
 */
class FileAllRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final FileAllFragment fileAllFragment;

    FileAllRefreshListener(FileAllFragment fileAllFragment) {
        this.fileAllFragment = fileAllFragment;
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        fileAllFragment.refreshFiles();
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        fileAllFragment.loadMoreFiles();
    }
}
