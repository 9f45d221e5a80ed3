/*
 * Runnable that hides the detail screen's progress layout and shows a toast asking the user to
 * retry the failed download.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class DownloadFailedTask implements Runnable {

    final HomeWorkDetail activity;

    DownloadFailedTask(HomeWorkDetail activity) {
        this.activity = activity;
    }

    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtil.show(activity, "下载失败，请重试");
    }
}
