/*
 * Runnable that applies one download progress update to the announcement detail activity's
 * progress views, carrying a percentage and a text for the speed view, and posting a separate
 * scroll step through the activity's handler.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class DownloadProgressRunnable implements Runnable {
    final int progress;
    final String progressText;
    final BannounceDetailActivityNew activity;

    DownloadProgressRunnable(BannounceDetailActivityNew bannounceDetailActivityNew, int progress, String progressText) {
        activity = bannounceDetailActivityNew;
        this.progress = progress;
        this.progressText = progressText;
    }

    public void run() {
        // A value of zero or below leaves every view, and the scroll position, as it was.
        if (progress > 0) {
            activity.mHandler.post(new DownloadScrollRunnable(this));
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(progress);
            activity.progressText.setText(progress + "%");
            activity.speedText.setText(progressText);
            // At 100 the layout is hidden again right after being filled, so a finished download
            // leaves no bar on screen.
            if (progress == 100) {
                activity.progressLayout.setVisibility(View.GONE);
            }
        }
    }
}
