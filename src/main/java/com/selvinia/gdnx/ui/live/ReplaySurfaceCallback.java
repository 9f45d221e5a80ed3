/*
 * Ties the replay MediaPlayer to the surface's lifetime. On creation it dismisses any popup, shows
 * loading, clears fullscreen, and prepares the player asynchronously for mediaUrl on the
 * activity's surface holder. On destruction it stores the stop position in savedPosition.
 */
package com.selvinia.gdnx.ui.live;

import android.view.SurfaceHolder;
import android.view.View;

import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

//surface 初始源事件
class ReplaySurfaceCallback implements SurfaceHolder.Callback {
    final LiveVideoRePlayerActivity activity;

    ReplaySurfaceCallback(LiveVideoRePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AppLog.logWarnTagged(LiveVideoRePlayerActivity.TAG, "surfaceCreated");
        PopupHelper.getInstance().dismissPopup();
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.isFullscreen = false;
        if (activity.surfaceHolder != null) {
            // setupPlayer runs only while mediaPlayer is null, so a recreated surface reuses the
            // existing player.
            if (activity.mediaPlayer == null) {
                activity.setupPlayer();
            }
            try {
                // reset returns a reused player to the idle state, so setDataSource is accepted
                // again.
                activity.mediaPlayer.reset();
                activity.mediaPlayer.setDataSource(activity.mediaUrl);
                activity.mediaPlayer.setDisplay(activity.surfaceHolder);
                activity.mediaPlayer.setScreenOnWhilePlaying(true);
                activity.mediaPlayer.setLooping(false);
                activity.mediaPlayer.prepareAsync();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppLog.logWarnTagged(LiveVideoRePlayerActivity.TAG, "surfaceDestroyed");
        activity.savedPosition = activity.stopAndGetPosition();
    }
}
