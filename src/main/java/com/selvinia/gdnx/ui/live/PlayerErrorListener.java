/*
 * Handles player errors by logging the code and choosing per code whether to reconnect. The player
 * is released in every case. Codes -11, -110, -2001, -2002 and -2003 request a reconnect, and -5
 * refreshes the start state.
 */
package com.selvinia.gdnx.ui.live;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

class PlayerErrorListener implements PLMediaPlayer.OnErrorListener {
    final LiveVideoPlayerActivity activity;

    PlayerErrorListener(final LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(final PLMediaPlayer plMediaPlayer, int errorCode) {
        boolean isNeedReconnect = false;
        Log.e(LiveVideoPlayerActivity.TAG, "Error happened, errorCode = " + errorCode);
        switch (errorCode) {
            case -875574520:
            case -825242872:
            case -541478725: {
                break;
            }
            case -11: {
                isNeedReconnect = true;
                break;
            }
            case -5: {
                this.activity.refreshStartState();
                break;
            }
            case -111: {
                break;
            }
            case -110: {
                isNeedReconnect = true;
                break;
            }
            case -2:
            case -1: {
                break;
            }
            case -2003: {
                // fall back to software decoding
                this.activity.options.setInteger("mediacodec", 0);
                isNeedReconnect = true;
                break;
            }
            case -2002: {
                isNeedReconnect = true;
                break;
            }
            case -2001: {
                isNeedReconnect = true;
                break;
            }
            default: {
                break;
            }
        }
        // The player is released for every code, including those that only log, so playback stops
        // before any reconnect.
        this.activity.releasePlayer();
        if (isNeedReconnect) {
            // resumePlaybackCheck runs only for the codes that set isNeedReconnect.
            this.activity.resumePlaybackCheck();
        }
        return true;
    }
}
