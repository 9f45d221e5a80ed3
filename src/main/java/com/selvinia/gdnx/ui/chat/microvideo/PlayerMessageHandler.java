/*
 * Dispatches player UI updates by msg.what. Code 2 lays out the surface and starts playback, code
 * 1 shows a loading speed text, and code 0 refreshes the elapsed time and progress bar. Code 2
 * also starts a one-second Timer with a HandlerTickTask that is given this handler, and it seeks
 * to any position saved before a retry.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.content.Context;
import android.os.Message;
import android.widget.RelativeLayout;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.Timer;

class PlayerMessageHandler extends WeakRefHandler {
    final SimpleVideoPlayer player;

    PlayerMessageHandler(SimpleVideoPlayer player, Context context) {
        super(context);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 2:
                // arg1 and arg2 carry the new surface width and height, and the surface is centred
                // in its parent.
                int newVWidth = msg.arg1;
                int newVHeight = msg.arg2;
                RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(newVWidth, newVHeight);
                pm.addRule(RelativeLayout.CENTER_IN_PARENT);
                player.surfaceView.setLayoutParams(pm);
                player.totalTimeText.setText(player.formatTime(player.mediaPlayer.getDuration()));
                player.playTimer = new Timer();
                player.playTimer.schedule(new HandlerTickTask(this), 0, 1000);
                player.mediaPlayer.start();
                player.playPauseButton.setImageResource(R.drawable.desk2_pause);
                // A value of -1 means no position is saved. A retry stores the earlier position
                // here so playback resumes from it. The field is then cleared so later code-2
                // messages don't seek again.
                if (player.savedPosition != -1) {
                    player.mediaPlayer.seekTo(player.savedPosition);
                    player.savedPosition = -1;
                }
                break;

            case 1:
                String speedString = (String) msg.obj;
                // The speed text is shown only while the replay/loading layout is visible.
                if (player.replayOrLoadingLayout.isShown()) {
                    player.showLoading(speedString);
                }
                break;
            case 0:
                if (player.mediaPlayer != null) {
                    int currentPosition = player.mediaPlayer.getCurrentPosition();
                    if (currentPosition > 0) {
                        player.currentTimeText.setText(player.formatTime(currentPosition));
                        // Percent of the duration, both in milliseconds: 30000 out of 120000 gives
                        // 25.
                        int progress = (int) (currentPosition / (float) player.mediaPlayer.getDuration() * 100);
                        player.progressSeekBar.setProgress(progress);
                    } else {
                        player.currentTimeText.setText("00:00");
                        player.progressSeekBar.setProgress(0);
                    }

                }
            default:
                break;
        }
    }
}
