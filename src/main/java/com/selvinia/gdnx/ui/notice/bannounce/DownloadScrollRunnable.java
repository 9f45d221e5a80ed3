/*
 * Scroll step posted by a download progress update; it reaches the activity through that update
 * and scrolls its scroll view to the bottom.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.widget.ScrollView;

class DownloadScrollRunnable implements Runnable {
    final DownloadProgressRunnable progressRunnable;

    DownloadScrollRunnable(DownloadProgressRunnable downloadProgressRunnable) {
        progressRunnable = downloadProgressRunnable;
    }

    public void run() {
        progressRunnable.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
