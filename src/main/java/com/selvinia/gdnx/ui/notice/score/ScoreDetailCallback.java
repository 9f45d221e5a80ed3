/*
 * A Handler callback that consumes every message by returning true once ScoreDetailActivity is
 * destroyed. Otherwise it returns false, so the handler's own handleMessage still runs.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.os.Handler;
import android.os.Message;

class ScoreDetailCallback implements Handler.Callback {

    final ScoreDetailActivity activity;

    ScoreDetailCallback(ScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (activity.destroyed) {
            return true;
        }
        return false;
    }

}
