/*
 * Reacts to player info events for the live player activity. When buffering starts, the status is
 * set to PAUSE and chat messages are fetched, at most once every four seconds. When buffering ends
 * or play can start, the pending 10004 is cancelled, 10005 is sent, the loading view is hidden and
 * the status becomes PLAY.
 */
package com.selvinia.gdnx.ui.live;

import android.util.Log;
import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;

import java.util.HashMap;

//信息变更
class PlayerInfoListener implements PLMediaPlayer.OnInfoListener {
    final LiveVideoPlayerActivity activity;

    PlayerInfoListener(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
        Log.i(LiveVideoPlayerActivity.TAG, "OnInfo, what = " + what + ", extra = " + extra);
        switch (what) {
            case 701://缓冲中
                long disconnect_time = System.currentTimeMillis();
                // Only a buffering event more than 4000 ms after the last handled one acts. For
                // example, after one handled at 7000 ms, an event at 10000 ms is ignored.
                if (disconnect_time - activity.lastDisconnectTime > 4000L) {
                    activity.status = LiveVideoPlayerActivity.PlayerStatus.PAUSE;
                    activity.mHandler.removeMessages(10004);

                    activity.fetchChatMessages();

                    activity.lastDisconnectTime = System.currentTimeMillis();
                }
                break;
            case 702://缓冲完成
            case 3://可以开始播放
                activity.mHandler.removeMessages(10004);
                activity.mHandler.sendEmptyMessage(10005);
                activity.loadingView.setVisibility(View.GONE);
                activity.status = LiveVideoPlayerActivity.PlayerStatus.PLAY;
                HashMap<String, String> meta = activity.player.getMetadata();
                Log.i(LiveVideoPlayerActivity.TAG, "meta: " + meta.toString());
                break;
            case 802://硬解失败，转软解
                Log.i(LiveVideoPlayerActivity.TAG, "Hardware decoding failure, switching software decoding!");
                break;
            default:
                break;
        }
        // True is returned for every code, so each event is reported as handled.
        return true;
    }
}
