/*
 * Applies one download progress update on the detail screen: it shows the progress layout, sets
 * the bar, the percentage text and the speed text, and posts a scroll to the bottom so they stay
 * in view. Progress of 0 or less changes nothing, and progress of 100 hides the layout again.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class DownloadProgressRunnable implements Runnable {
    final CompaignDetail detail;
    final int progress;
    final String speed;

    DownloadProgressRunnable(CompaignDetail compaignDetail, int progress, String speed) {
        this.detail = compaignDetail;
        this.progress = progress;
        this.speed = speed;
    }

    public void run() {
        if (this.progress > 0) {
            this.detail.handler.post(new ScrollDownRunnable(this));
            this.detail.progressLayout.setVisibility(View.VISIBLE);
            this.detail.progressBar.setProgress(this.progress);
            this.detail.progressText.setText(this.progress + "%");
            this.detail.speedText.setText(this.speed);
            if (this.progress == 100) {
                this.detail.progressLayout.setVisibility(View.GONE);
            }
        }
    }
}
