/*
 * Runnable carrying one progress snapshot, the percentage and a status text, which it applies to
 * the detail screen's progress widgets when run.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;

class UpdateProgressTask implements Runnable {

    final HomeWorkDetail activity;

    final int progress;

    final String statusText;

    UpdateProgressTask(HomeWorkDetail activity, int progress, String statusText) {
        this.activity = activity;
        this.progress = progress;
        this.statusText = statusText;
    }

    public void run() {
        // A value of 0 or below changes nothing. For 45, the view scrolls to the bottom, the bar
        // shows 45, the label reads "45%" and speedText shows the status text.
        if (progress > 0) {
            activity.scrollView.fullScroll(View.FOCUS_DOWN);
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(progress);
            activity.progressText.setText(progress + "%");
            activity.speedText.setText(statusText);
            // At 100 the layout is hidden right after being filled, so a finished transfer leaves
            // no progress row visible.
            if (progress == 100) {
                activity.progressLayout.setVisibility(View.GONE);
            }
        }
    }
}
