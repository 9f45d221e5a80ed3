/*
 * Pushes one download progress update to CompaignDetail's media progress views: the bar, a percent
 * label and the speed text.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;

class CompaignDownloadProgressRunnable implements Runnable {

    final CompaignDetail activity;
    final int progress;
    final String text;

    CompaignDownloadProgressRunnable(CompaignDetail activity, int progress, String text) {
        this.activity = activity;
        this.progress = progress;
        this.text = text;
    }

    @Override
    public void run() {
        // A progress of zero or less changes nothing; 42 shows "42%" and leaves the layout
        // visible, while exactly 100 sets the values and then hides the layout.
        if (this.progress > 0) {
            this.activity.mediaProgressLayout.setVisibility(View.VISIBLE);
            this.activity.mediaProgressBar.setProgress(this.progress);
            this.activity.mediaProgressText.setText(this.progress + "%");
            this.activity.mediaSpeedText.setText(this.text);
            if (this.progress == 100) {
                this.activity.mediaProgressLayout.setVisibility(View.GONE);
            }
        }
    }
}
