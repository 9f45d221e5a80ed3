/*
 * Scrolls the detail screen's scroll view to the bottom, reaching the screen through the
 * DownloadProgressRunnable that created it.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class ScrollDownRunnable implements Runnable {
    final DownloadProgressRunnable owner;

    ScrollDownRunnable(DownloadProgressRunnable downloadProgressRunnable) {
        this.owner = downloadProgressRunnable;
    }

    public void run() {
        owner.detail.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
