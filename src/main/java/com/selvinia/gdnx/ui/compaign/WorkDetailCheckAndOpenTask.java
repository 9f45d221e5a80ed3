/*
 * Runnable that opens a file on the work detail screen only when AppUtil reports its path as
 * downloaded; otherwise it does nothing.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.util.AppUtil;

class WorkDetailCheckAndOpenTask implements Runnable {

    final CompainWorkDetailActivity activity;

    final String filePath;

    WorkDetailCheckAndOpenTask(CompainWorkDetailActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        if (AppUtil.isFileDownloaded(activity, filePath)) {
           AppUtil.openFile(activity, filePath);
        }
    }
}
