/*
 * Runnable that only calls checkConnection on the player activity each time it runs.
 */
package com.selvinia.gdnx.ui.live;

class PlayerStartTask implements Runnable {
    final LiveVideoPlayerActivity activity;

    PlayerStartTask(LiveVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkConnection();
    }
}
