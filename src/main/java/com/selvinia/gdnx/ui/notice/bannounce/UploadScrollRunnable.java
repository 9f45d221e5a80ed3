/*
 * Scroll step posted by an upload progress update; it reaches the activity through that update and
 * scrolls its scroll view to the bottom.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.widget.ScrollView;

class UploadScrollRunnable implements Runnable {
    final UploadProgressRunnable progressRunnable;

    UploadScrollRunnable(UploadProgressRunnable uploadProgressRunnable) {
        progressRunnable = uploadProgressRunnable;
    }

    public void run() {
        progressRunnable.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
