/*
 * Click listener for the file detail screen that closes the activity it was built with by calling
 * finish on it.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AnnounceSubmitFileDetailActivity activity;

    CloseClickListener(AnnounceSubmitFileDetailActivity announceSubmitFileDetailActivity) {
        activity = announceSubmitFileDetailActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
