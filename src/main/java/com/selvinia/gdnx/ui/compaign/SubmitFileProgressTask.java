/*
 * Runnable that shows one progress step on the submitted-file screen: it scrolls to the bottom,
 * reveals the panel, and sets the bar, the percent text and the speed text.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;
import android.widget.ScrollView;

class SubmitFileProgressTask implements Runnable {

    final int progress;
    final String text;
    final CompaignSubmitFileDetailActivity activity;

    SubmitFileProgressTask(CompaignSubmitFileDetailActivity activity, int progress, String text) {
        this.activity = activity;
        this.progress = progress;
        this.text = text;
    }

    @Override
    public void run() {
        // A progress of zero or less changes nothing, so the panel stays as it was.
        if (progress > 0) {
            activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(progress);
            activity.progressText.setText(progress + "%");
            activity.speedText.setText(text);
            // At 100 the values are still set, but the panel is hidden right away.
            if (progress == 100) {
                activity.progressLayout.setVisibility(View.GONE);
            }
        }
    }
}
