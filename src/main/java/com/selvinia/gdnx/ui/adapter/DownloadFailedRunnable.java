/*
 * Shows the "download failed, please retry" toast on the owning WorkListAdapter's activity
 * whenever it is run.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.util.ToastUtil;

class DownloadFailedRunnable implements Runnable {
    final WorkListAdapter owner;

    DownloadFailedRunnable(WorkListAdapter workListAdapter) {
        this.owner = workListAdapter;
    }

    @Override
    public void run() {
        ToastUtil.show(this.owner.activity, "下载失败，请重试");
    }
}
