package com.selvinia.gdnx.ui.notice.bannounce;

/**
 * Queued by UploadProgressRunnable so the scroll follows the progress row being shown.
 */
class UploadScrollRunnable implements Runnable {
    final UploadProgressRunnable activity;

    UploadScrollRunnable(UploadProgressRunnable uploadProgressRunnable) {
        activity = uploadProgressRunnable;
    }

    public void run() {
        activity.activity.scrollView.fullScroll(130);
    }
}
