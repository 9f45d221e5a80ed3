/*
 * Runnable that hides the file detail screen's progress layout when run, leaving the bar and text
 * views as they are.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final AnnounceSubmitFileDetailActivity activity;

    HideProgressRunnable(AnnounceSubmitFileDetailActivity announceSubmitFileDetailActivity) {
        activity = announceSubmitFileDetailActivity;
    }

    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
