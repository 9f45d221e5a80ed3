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
            // 701 and 702 are the MediaPlayer buffering start and end codes, so loadingView shows
            // only while buffering.
            case 701: {
                this.activity.loadingView.setVisibility(View.VISIBLE);
                return true;
            }
            case 702: {
                this.activity.loadingView.setVisibility(View.INVISIBLE);
            }
        }

        // Every info code is reported as handled.
        return true;
    }
}
