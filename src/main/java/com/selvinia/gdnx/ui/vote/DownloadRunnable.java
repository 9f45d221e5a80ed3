/*
 * When run, opens the file at path with the given name through AppUtil, but only if AppUtil
 * reports that path as already downloaded.
 */
package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.util.AppUtil;

 class DownloadRunnable implements Runnable {
    final String path;
    final String name;
    final PxWorkDetail activity;

    DownloadRunnable(PxWorkDetail activity, String path, String name) {
        this.activity = activity;
        this.path = path;
        this.name = name;
    }

    @Override
    public void run() {
        if (AppUtil.isFileDownloaded(activity,path))
            AppUtil.openFileWithExt(activity,path,name);
    }
}
