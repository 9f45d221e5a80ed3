/*
 * When run, opens the named file through the adapter's activity only if AppUtil reports it as
 * already downloaded; otherwise it does nothing.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.util.AppUtil;

class CacheCheckRunnable implements Runnable {

    final WorkListAdapter outerAdapter;
    final String fileName;

    CacheCheckRunnable(WorkListAdapter a, String fName){
        this.outerAdapter = a;
        this.fileName = fName;
    }

    @Override
    public void run() {
        if (AppUtil.isFileDownloaded(this.outerAdapter.activity, this.fileName)) {
            AppUtil.openFile(this.outerAdapter.activity, this.fileName);
        }
    }
}
