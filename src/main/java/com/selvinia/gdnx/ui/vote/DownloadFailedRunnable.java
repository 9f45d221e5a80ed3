/*
 * Runnable that, when run, shows a download-failed, please-retry toast on the given PxWorkDetail.
 */
package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.util.ToastUtil;

class DownloadFailedRunnable implements Runnable {
    final PxWorkDetail activity;

    DownloadFailedRunnable(PxWorkDetail stackHandler) {
        this.activity = stackHandler;
    }

    @Override
    public void run() {
        ToastUtil.showToast(activity, "下载失败，请重试");
    }
}
