/*
 * WeakRefHandler that applies a resize request to the replay surface and then starts playback. It
 * sets the surface size, starts the player and seeks to any saved position. It then hides loading,
 * sets fullscreen, shows the playing status and schedules the title hide.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvinia.gdnx.util.WeakRefHandler;

/**
 * 回放视频大小回调处理器
 */
class ReplayVideoSizeHandler extends WeakRefHandler {
    final LiveVideoRePlayerActivity activity;

    ReplayVideoSizeHandler(LiveVideoRePlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only MSG_RESIZE is handled. arg1 and arg2 carry the new surface width and height.
        if(msg.what == LiveVideoRePlayerActivity.MSG_RESIZE) {
            int newVWidth = msg.arg1;
            int newVHeight = msg.arg2;
            // A new LayoutParams carries no RelativeLayout rules, so any rules the surface had
            // before are replaced along with its size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(newVWidth, newVHeight);
            this.activity.surfaceView.setLayoutParams(params);
            this.activity.mediaPlayer.start();
            // A savedPosition of -1 means there is no pending seek. The value is set back to -1
            // after one seek, so later resize messages do not jump back.
            if(this.activity.savedPosition != -1) {
                this.activity.mediaPlayer.seekTo(this.activity.savedPosition);
                this.activity.savedPosition = -1;
            }

            this.activity.loadingView.setVisibility(View.INVISIBLE);
            // With isFullscreen true, ReplayShowControlsTouchListener shows playLayout on touch.
            this.activity.isFullscreen = true;
            this.activity.showPlayingStatus();
            this.activity.mHandler.removeCallbacks(null);
            this.activity.hideTitleLater();
        }
    }
}
