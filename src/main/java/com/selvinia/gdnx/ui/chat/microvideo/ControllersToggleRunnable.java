/*
 * Runnable that switches the player's controllers between shown and hidden each time it runs.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

class ControllersToggleRunnable implements Runnable {
    final SimpleVideoPlayer player;

    ControllersToggleRunnable(SimpleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.toggleControllers();
    }
}
