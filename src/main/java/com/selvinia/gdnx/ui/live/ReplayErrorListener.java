/*
 * MediaPlayer error listener for replay playback. It logs the error codes, sets isErrorShown and
 * clears pending work on mHandler. It then either prepares the player again or shows the retry
 * dialog.
 */
package com.selvinia.gdnx.ui.live;

import android.media.MediaPlayer;

import com.selvinia.gdnx.util.AppLog;

class ReplayErrorListener implements MediaPlayer.OnErrorListener {
    final LiveVideoRePlayerActivity activity;

    ReplayErrorListener(LiveVideoRePlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppLog.logWarnTagged(LiveVideoRePlayerActivity.TAG, "what : " + what + " extra : " + extra);
        this.activity.isErrorShown = true;
        if(this.activity.mHandler != null) {
            // Passing null removes every pending callback and message on mHandler, so queued tasks
            // do not run after the error.
            this.activity.mHandler.removeCallbacksAndMessages(null);
        }

        switch (what) {
            case 1:
                // 超时错误时自动重试，最多两次
                if (extra == -110 && this.activity.retryCount < 2) {
                    this.activity.retryCount++;
                    AppLog.logWarnTagged(LiveVideoRePlayerActivity.TAG, "ERROR 自动重启 第 " + this.activity.retryCount + "次");
                    this.activity.preparePlayer();
                    return true;
                }
                this.activity.showRetryDialog();
                return true;

            default:
                this.activity.showRetryDialog();
        }

        // Every path returns true, which tells MediaPlayer the error was handled, so its
        // completion listener is not called.
        return true;
    }
}
