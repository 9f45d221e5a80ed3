/*
 * Runnable that applies one upload progress update to the media progress views of the announcement
 * detail screen, carrying a percentage and a speed text, and posting a separate scroll-to-bottom
 * step through the activity's handler.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class UploadProgressRunnable implements Runnable {
    final int progress;
    final String progressText;
    final BannounceDetailActivityNew activity;

    UploadProgressRunnable(BannounceDetailActivityNew bannounceDetailActivityNew, int progress, String progressText) {
        activity = bannounceDetailActivityNew;
        this.progress = progress;
        this.progressText = progressText;
    }

    public void run() {
        // Progress of zero or below leaves every view, and the scroll position, as it was.
        if (progress > 0) {
            activity.mHandler.post(new UploadScrollRunnable(this));
            activity.mediaProgressLayout.setVisibility(View.VISIBLE);
            activity.mediaProgressBar.setProgress(progress);
            activity.mediaProgressText.setText(progress + "%");
            activity.mediaSpeedText.setText(progressText);
            // At 100 the media progress layout is hidden again within the same run, so a finished
            // upload leaves no bar.
            if (progress == 100) {
                activity.mediaProgressLayout.setVisibility(View.GONE);
            }
        }
    }
}
