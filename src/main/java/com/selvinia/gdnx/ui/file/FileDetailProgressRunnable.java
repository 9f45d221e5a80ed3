/*
 * Carries one progress update, a percent value and a speed text, onto the detail screen's progress
 * views.
 */
package com.selvinia.gdnx.ui.file;

import android.view.View;

/**
 * 设置进度条
 */
class FileDetailProgressRunnable implements Runnable {

    final String text;

    final int progress;

    final FileDetailActivity fileDetailActivity;

    FileDetailProgressRunnable(FileDetailActivity fileDetailActivity, int progress, String text) {
        this.fileDetailActivity = fileDetailActivity;
        this.progress = progress;
        this.text = text;
    }

    @Override
    public void run() {
        // Values of zero or below are ignored, so the layout stays hidden until real progress
        // arrives. For example, progress 45 sets the bar to 45, the label to "45%" and speedText
        // to the given text.
        if (progress > 0) {
            fileDetailActivity.progressLayout.setVisibility(View.VISIBLE);
            fileDetailActivity.progressBar.setProgress(progress);
            fileDetailActivity.progressText.setText(progress + "%");
            fileDetailActivity.speedText.setText(text);
        }
    }
}
