/*
 * Runs when the replay player finishes preparing and reads the video width and height into the
 * activity. If both are non-zero, it dismisses the popup, clears the error flag and the retry
 * count, and posts ReplayPreparedRunnable to resize the video. A zero width or height shows the
 * retry dialog instead.
 */
package com.selvinia.gdnx.ui.live;

import android.media.MediaPlayer;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class ReplayPreparedListener implements MediaPlayer.OnPreparedListener {
    final LiveVideoRePlayerActivity activity;

    ReplayPreparedListener(LiveVideoRePlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        AppLog.logWarnTagged(LiveVideoRePlayerActivity.TAG, "onPrepared");
        this.activity.videoWidth = this.activity.mediaPlayer.getVideoWidth();
        this.activity.videoHeight = this.activity.mediaPlayer.getVideoHeight();
        if(this.activity.videoWidth != 0 && this.activity.videoHeight != 0) {
            PopupHelper.getInstance().dismissPopup();
            this.activity.isErrorShown = false;
            // Resetting retryCount here gives a later error a fresh allowance of two automatic
            // retries in ReplayErrorListener.
            this.activity.retryCount = 0;
            // The resize is posted to mHandler rather than run here, so it executes after this
            // callback returns.
            this.activity.mHandler.post(new ReplayPreparedRunnable(this));
            return;
        }

        // Reached when either side is 0; for example, a reported size of 1280x0 shows the retry
        // dialog.
        this.activity.showRetryDialog();
    }
}
