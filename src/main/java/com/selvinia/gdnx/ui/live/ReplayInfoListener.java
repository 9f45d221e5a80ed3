/*
 * MediaPlayer info listener that shows the replay activity's loadingView when buffering starts and
 * hides it when buffering ends. It returns true for every info code, including ones it does not
 * act on.
 */
package com.selvinia.gdnx.ui.live;

import android.media.MediaPlayer;
import android.view.View;

class ReplayInfoListener implements MediaPlayer.OnInfoListener {
    final LiveVideoRePlayerActivity activity;

    ReplayInfoListener(LiveVideoRePlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch(what) {
            // loadingView shows only while buffering.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                this.activity.loadingView.setVisibility(View.VISIBLE);
                return true;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                // INVISIBLE rather than GONE keeps the loading view's space in the layout.
                this.activity.loadingView.setVisibility(View.INVISIBLE);
            }
        }

        return true;
    }
}
