/*
 * Opens a file through AppUtil.openFileWithExt with the source and target paths. It does so only
 * after AppUtil.isFileDownloaded confirms the source for the owning WorkListAdapter's activity;
 * otherwise running it does nothing.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.util.AppUtil;

class SaveFileTask implements Runnable {
    final WorkListAdapter owner;
    final String sourcePath;
    final String targetPath;

    SaveFileTask(WorkListAdapter workListAdapter, String sourcePath, String targetPath) {
        this.owner = workListAdapter;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        boolean downloaded = AppUtil.isFileDownloaded(this.owner.activity, this.sourcePath);
        if(downloaded) {
            AppUtil.openFileWithExt(this.owner.activity, this.sourcePath, this.targetPath);
        }

    }
}
