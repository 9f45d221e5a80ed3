/*
 * Runnable that reports a failed download on the file detail screen: it hides the progress layout,
 * then shows a toast asking to retry.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class DownloadFailedRunnable implements Runnable {
    final AnnounceSubmitFileDetailActivity activity;

    DownloadFailedRunnable(AnnounceSubmitFileDetailActivity announceSubmitFileDetailActivity) {
        activity = announceSubmitFileDetailActivity;
    }

    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtil.show(activity, "下载失败，请重试");
    }
}
