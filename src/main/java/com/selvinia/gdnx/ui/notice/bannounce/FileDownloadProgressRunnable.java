/*
 * Runnable that applies one download progress update to the file detail screen, carrying a
 * percentage and a text for the speed view; unlike the announcement detail variant, it scrolls to
 * the bottom directly rather than posting a separate scroll step.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;
import android.widget.ScrollView;

class FileDownloadProgressRunnable implements Runnable {
    final AnnounceSubmitFileDetailActivity activity;
    final int progress;
    final String progressText;

    FileDownloadProgressRunnable(AnnounceSubmitFileDetailActivity announceSubmitFileDetailActivity, int progress, String progressText) {
        activity = announceSubmitFileDetailActivity;
        this.progress = progress;
        this.progressText = progressText;
    }

    public void run() {
        // Progress of zero or below is ignored entirely, including the scroll.
        if (progress > 0) {
            activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(progress);
            activity.progressText.setText(progress + "%");
            activity.speedText.setText(progressText);
            // At 100 the layout is shown, filled and hidden within the same run, so progress 100
            // ends with the layout gone.
            if (progress == 100) {
                activity.progressLayout.setVisibility(View.GONE);
            }
        }
    }
}
