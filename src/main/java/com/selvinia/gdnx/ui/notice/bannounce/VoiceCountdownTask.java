/*
 * Timer task that posts the current tickCount as the message code to the voice activity's
 * mHandler, then increments it, so successive runs send consecutive counts.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import java.util.TimerTask;

class VoiceCountdownTask extends TimerTask {

    final BannounceVoiceActivity activity;

    VoiceCountdownTask(BannounceVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mHandler.sendEmptyMessage(activity.tickCount);
        activity.tickCount++;
    }
}
