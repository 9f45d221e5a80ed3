package com.selvinia.gdnx.ui.notice.bannounce;

/**
 * Queued by DownloadProgressRunnable so the scroll follows the row being shown.
 */
class DownloadScrollRunnable implements Runnable {
    final DownloadProgressRunnable activity;

    DownloadScrollRunnable(DownloadProgressRunnable downloadProgressRunnable) {
        activity = downloadProgressRunnable;
    }

    public void run() {
        activity.activity.scrollView.fullScroll(130);
    }
}
