/*
 * Runnable that shows a retry toast on the work detail screen after a download fails.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.util.ToastUtil;

class WorkDetailDownloadFailedTask implements Runnable {

    final CompainWorkDetailActivity activity;

    WorkDetailDownloadFailedTask(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.show(activity, "下载失败，请重试");
    }
}
